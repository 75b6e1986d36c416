/*
 * Shows cancellation reasons as single-choice rows and reports the reason the user taps. Each bind
 * sets the row's title and picks a selected or unselected icon from the bean's select flag. A tap
 * clears the flag on every bean, sets it on the tapped one and passes that reason to the listener
 * given to setOnClickListener. The list is kept by reference, so getList returns the caller's own
 * beans, including the selection made here.
 */
package com.stone.dudufreightdriver.ui.home.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.ui.home.bean.CancelReasonBean;

import java.util.List;

public class CancelOrderReasonAdapter extends RecyclerView.Adapter<CancelOrderReasonAdapter.ViewHolder> {

    private List<CancelReasonBean> list;
    private Context mcontext;

    OnClickListener onClickListener;

    public List<CancelReasonBean> getList() {
        return list;
    }

    public CancelOrderReasonAdapter( Context context,List<CancelReasonBean> list) {
        this.list = list;
        this.mcontext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with a null parent drops the root's layout params, so the next line sets full
        // width and wrap-content height itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cancel_order_reason_view, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_title.setText(list.get(position).getReason());
        if (list.get(position).isSelect()) {
            holder.image.setImageResource(R.mipmap.select_true);
        } else {
            holder.image.setImageResource(R.mipmap.select_false);
        }
        // setOnClickListener must have been called before any row is tapped, because the handler
        // calls the listener without checking it.
        holder.item_click.setOnClickListener(view -> {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(false);
            }
            // position is the one captured when this row was bound, so the bean marked selected is
            // the one the row was showing.
            list.get(position).setSelect(true);
            onClickListener.onClickListener(list.get(position).getReason());
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ButterKnife.bind fills these fields from the inflated row through the matching ViewBinding
     * class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        AppCompatTextView tv_title;
        @BindView(R.id.iv_choose)
        AppCompatImageView image;
        @BindView(R.id.item_click)
        LinearLayout item_click;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickListener(String reason);
    }

}
