/*
 * RecyclerView adapter for a list dialog: it holds a list of strings, inflates one text row per
 * entry, and passes the tapped row's string to the listener given through setOnClickListener.
 * Every row's click calls that listener, so it has to be set before the rows can be tapped.
 */
package com.stone.dudufreightdriver.common.utiles.dialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stone.dudufreightdriver.R;

import java.util.ArrayList;

/**
 * One row per string; a tap reports the row's text.
 */
public class ListDialogAdapter extends RecyclerView.Adapter<ListDialogAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy; getItemCount reads its size each time, so changes to
     * it show only after a notify call.
     */
    private ArrayList<String> list;
    OnClickListener onClickListener;

    public ListDialogAdapter(ArrayList<String> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the row layout's own root params, so full-width,
        // wrap-height params are set by hand on the next line.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_dialog_row, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_item.setText(list.get(position));
        // The bound position is captured, so the reported string is the one at that index when the
        // row was last bound.
        holder.itemView.setOnClickListener(view -> onClickListener.onClickListener(list.get(position)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_item = itemView.findViewById(R.id.tv_list_dialog_item);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickListener(String tag);
    }
}
