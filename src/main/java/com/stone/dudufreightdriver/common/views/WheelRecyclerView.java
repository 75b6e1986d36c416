/*
 * RecyclerView set up as a picker: a vertical list whose padding lets every item reach the centre
 * line, a LinearSnapHelper that leaves scrolling with an item centred, and a selected index that
 * sets the styling. A selection changes in two ways, when a scroll comes to rest (the item under
 * the centre) and when an item is tapped, and both go through select, which restyles the rows and
 * notifies the listener. setData replaces the list without notifying.
 */
package com.stone.dudufreightdriver.common.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. The item in the middle is the selected one; scrolling snaps to an
 * item, and tapping an item selects it. The listener hears each new selection made by the user.
 */
public class WheelRecyclerView extends RecyclerView {

    private static final int VISIBLE_ITEMS = 5;

    /**
     * Fixed 40dp row height; the measure, padding and tap-scroll arithmetic all count on every row
     * being exactly this tall.
     */
    private final int itemHeight;
    private final LinearLayoutManager layoutManager;
    private final WheelAdapter adapter = new WheelAdapter();
    private List<String> data = new ArrayList<>();
    /**
     * Index into data; setData and select keep it in range, and it is 0 for an empty list.
     */
    private int selected = 0;
    private OnSelectListener onSelectListener;

    public WheelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Snapping centres the nearest row, which is where onScrollStateChanged looks for the
        // selection.
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Any height that is not set exactly becomes five rows, e.g. 200dp with 40dp rows.
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            heightSpec = MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_ITEMS, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first and last items can reach the middle.
        int padding = Math.max(0, (h - itemHeight) / 2);
        // Example: a 200dp height gives 80dp of padding at top and bottom; with clipToPadding off
        // the rows still draw inside it, and item 0 at the start sits in the middle slot.
        setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
        // Offset 0 counts from the top padding, which puts the selected row in the middle slot.
        layoutManager.scrollToPositionWithOffset(selected, 0);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            // The snap has already centred a row, so the child under the centre point is the one
            // to select.
            int middle = getHeight() / 2;
            View child = findChildViewUnder(getWidth() / 2f, middle);
            if (child != null) {
                int position = getChildAdapterPosition(child);
                if (position != NO_POSITION) {
                    select(position);
                }
            }
        }
    }

    /**
     * Replaces the items. The selection keeps its index when the new list is long enough,
     * otherwise it moves to the last item. The listener is not called.
     */
    public void setData(List<String> data) {
        // The caller's list is kept as it is, not copied; null becomes an empty list.
        this.data = data == null ? new ArrayList<>() : data;
        if (selected >= this.data.size()) {
            // Example: selected 7 and a new list of 5 items gives 4; an empty list gives 0.
            selected = Math.max(0, this.data.size() - 1);
        }
        adapter.notifyDataSetChanged();
        layoutManager.scrollToPositionWithOffset(selected, 0);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public int getSelected() {
        return selected;
    }

    private void select(int position) {
        // Selecting the current row again is ignored, so the scroll that comes to rest after a tap
        // does not notify a second time.
        if (position == selected || position >= data.size()) {
            return;
        }
        selected = position;
        // Rebinds every row so both the old and the new selection change colour and size.
        adapter.notifyDataSetChanged();
        if (onSelectListener != null) {
            onSelectListener.onSelect(position, data.get(position));
        }
    }

    public interface OnSelectListener {
        void onSelect(int index, String data);
    }

    private class WheelAdapter extends RecyclerView.Adapter<WheelAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            textView.setGravity(Gravity.CENTER);
            return new Holder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(data.get(position));
            boolean isSelected = position == selected;
            textView.setTextColor(Color.parseColor(isSelected ? "#FF333333" : "#FF999999"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected ? 17 : 15);
            textView.setOnClickListener(v -> {
                // Read when tapped, since the position passed to onBindViewHolder can be out of
                // date after the data changes.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != NO_POSITION) {
                    // select runs before the scroll, so the listener hears the tap at once; the
                    // row then ends up centred and the following idle check selects it again,
                    // which select ignores.
                    select(adapterPosition);
                    // Moves the tapped item into the middle.
                    smoothScrollBy(0, v.getTop() - getPaddingTop());
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            Holder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
