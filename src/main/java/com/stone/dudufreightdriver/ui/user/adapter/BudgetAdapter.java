/*
 * Shows earning records in a RecyclerView, one row per MyEaringBean.ListBean with amount, creation
 * time and description. Callers push data through setDate, which appends to the held list and
 * redraws every row. getList hands out that same list. Each row's views are bound in the
 * ViewHolder constructor.
 */
package com.stone.dudufreightdriver.ui.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.ui.home.bean.MyEaringBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BudgetAdapter extends RecyclerView.Adapter<BudgetAdapter.ViewHolder> {

    /**
     * Backing rows; nothing inside this adapter clears it, though callers can change it through
     * getList.
     */
    List<MyEaringBean.ListBean> list = new ArrayList<>();

    @NonNull
    @Override
    public BudgetAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_budget_view, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        return new ViewHolder(view);
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate rows; notifyDataSetChanged then
     * rebinds all visible rows.
     */
    public void setDate(List<MyEaringBean.ListBean> lists) {
        list.addAll(lists);
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull BudgetAdapter.ViewHolder holder, int position) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");

        // createTime is taken as seconds: appending the text "000" multiplies it by 1000 to get
        // the milliseconds Date expects, e.g. 1600000000 becomes 1600000000000.
        String s = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(list.get(position).getCreateTime() + "000"))));

        holder.tvAccountNumber.setText(list.get(position).getDescription());
        holder.tvTime.setText("" + s);
        // Prefixing "" turns the amount into text whatever its type, so setText never reads it as
        // a resource id.
        holder.tvMoney.setText("" + list.get(position).getAmount());

    }

    public List<MyEaringBean.ListBean> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvMoney)
        AppCompatTextView tvMoney;
        @BindView(R.id.tvTime)
        AppCompatTextView tvTime;
        @BindView(R.id.tvAccountNumber)
        AppCompatTextView tvAccountNumber;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickListener {
        void onClickListener(String id);
    }

    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
