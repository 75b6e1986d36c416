/*
 * Renders boss orders as cards for a driver. Each card shows the boss name with a masked mobile,
 * the order time, the start and end places with their marks, the goods type, a price figure with
 * an estimated income, and chips for loading, unloading and other fees plus a notice about outside
 * vehicles. setDate appends to the internal list and redraws everything. onBindViewHolder rebuilds
 * the SKUViewGroup on every call and re-adds only the chips that apply. Tapping the card reports
 * its position through OnLookClickListener, and the phone icon opens a confirm dialog that dials
 * getFrom_person_mobile.
 */
package com.stone.dudufreightdriver.ui.home.adpater;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.common.utiles.dialog.AlertDialogUtil;
import com.stone.dudufreightdriver.common.views.SKUViewGroup;
import com.stone.dudufreightdriver.ui.user.bean.BossOrderBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeOrderAdapter extends RecyclerView.Adapter<HomeOrderAdapter.ViewHolder> {

    OnClickListener onClickListener;

    OnLookClickListener onlookClickListener;

    /**
     * Starts empty and only grows, because setDate appends rather than replaces; to reload, the
     * caller must first clear the list returned by getList.
     */
    List<BossOrderBean> list = new ArrayList<>();

    public void setDate(List<BossOrderBean> homeListBeans) {
        this.list.addAll(homeListBeans);
        // Rebinds every row, not just the appended range.
        notifyDataSetChanged();
    }

    public List<BossOrderBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_order, null);
        //宽高的布局容器自定义
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Rows are recycled, so the chips from an earlier bind are removed before this row's chips
        // are added below.
        viewHolder.sku_group.removeAllViews();

        viewHolder.tvName.setText(list.get(i).getBoss().getName());
        String toPhone = "";
        try {
            // Keeps the first three characters and everything from index 7 on, masking indices 3
            // to 6: 13812345678 becomes 138****5678. A null boss or mobile, or a mobile shorter
            // than 7 characters, throws here; the exception is caught and the mobile field shows
            // empty text.
            toPhone = list.get(i).getBoss().getMobile().substring(0, 3) + "****" + list.get(i).getBoss().getMobile().substring(7, list.get(i).getBoss().getMobile().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.tvMobile.setText(toPhone);

        SimpleDateFormat sf = new SimpleDateFormat("yyyy MM-dd HH:mm");
        String time = "";
        // A 10-digit value is read as seconds and multiplied by 1000; a value of any other length
        // is passed to Date as milliseconds unchanged.
        if (String.valueOf(list.get(i).getOrder_time()).length() == 10) {
            time = sf.format(new Date(Long.parseLong(String.valueOf(list.get(i).getOrder_time() * 1000L))));
        } else {
            time = sf.format(new Date(Long.parseLong(String.valueOf(list.get(i).getOrder_time()))));
        }

        // The same tint span is used in both the start and end texts, and it colours only their
        // mark parts.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#9909101A"));

        Spannable spannableString_start = new SpannableString(list.get(i).getFrom_name() + "  " + list.get(i).getFrom_mark());
        // The name fills [0, name length) and is enlarged, and the mark starts after the two-space
        // gap, hence the +2. For name "AB" and mark "XYZ" the text "AB  XYZ" is enlarged at 0–2
        // and tinted at 4–7.
        spannableString_start.setSpan(new RelativeSizeSpan(1.2f), 0, list.get(i).getFrom_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString_start.setSpan(foregroundColorSpan, list.get(i).getFrom_name().length() + 2, list.get(i).getFrom_name().length() + list.get(i).getFrom_mark().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        Spannable spannableString_create_time = new SpannableString(time);
        spannableString_create_time.setSpan(new RelativeSizeSpan(1.2f), 0, time.length(), Spanned.SPAN_COMPOSING);

        Spannable spannableString_end = new SpannableString(list.get(i).getTo_name() + "  " + list.get(i).getTo_mark());
        spannableString_end.setSpan(new RelativeSizeSpan(1.2f), 0, list.get(i).getTo_name().length(), Spanned.SPAN_COMPOSING);
        spannableString_end.setSpan(foregroundColorSpan, list.get(i).getTo_name().length() + 2, list.get(i).getTo_mark().length() + list.get(i).getTo_name().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        viewHolder.tvStart_address.setText(spannableString_start);
        // Both detail lines are hidden; the marks already appear inside the address texts.
        viewHolder.tvStart_details_address.setVisibility(View.GONE);
        viewHolder.tvCreateTime.setText(spannableString_create_time);
        viewHolder.tvEnd_address.setText(spannableString_end);

        viewHolder.tvEnd_details_address.setText(list.get(i).getTo_mark());

        viewHolder.tvEnd_details_address.setVisibility(View.GONE);

        // An empty product name falls back to a generic goods label. The goods chip is always the
        // first child added to sku_group.
        if (list.get(i).getCoal_product_showname().isEmpty()) {
            viewHolder.tv_goods_type.setText("货物");
        } else {
            viewHolder.tv_goods_type.setText(list.get(i).getCoal_product_showname());
        }
        viewHolder.sku_group.addView(viewHolder.tv_goods_type);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        DecimalFormat df = new DecimalFormat("0");
        // Price factor times distance, rounded to a whole number by the "0" pattern: factor 1.5
        // and distance 41 give 61.5, shown as 62.
        String s = df.format(list.get(i).getPrice_factor() * list.get(i).getDistance());
        viewHolder.tv_one_price.setText(s);

        // The same product times 34 gives the estimated income: 1.5 × 41 × 34 = 2091.
        String one_money = df.format(list.get(i).getPrice_factor() * list.get(i).getDistance() * 34);
        viewHolder.tv_money.setText("(预计收入" + one_money + "元）");

        // Each fee chip is added only when its fee is positive; otherwise the chip is hidden and
        // left out of the group.
        if (list.get(i).getLoad_fee() > 0) {
            viewHolder.tv_other_money_1.setVisibility(View.VISIBLE);
            viewHolder.tv_other_money_1.setText("装车费" + df.format(list.get(i).getLoad_fee()));
            viewHolder.sku_group.addView(viewHolder.tv_other_money_1);
        } else {
            viewHolder.tv_other_money_1.setVisibility(View.GONE);
        }

        if (list.get(i).getUnload_fee() > 0) {
            viewHolder.tv_other_money_2.setVisibility(View.VISIBLE);
            viewHolder.tv_other_money_2.setText("卸车费" + df.format(list.get(i).getUnload_fee()));
            viewHolder.sku_group.addView(viewHolder.tv_other_money_2);
        } else {
            viewHolder.tv_other_money_2.setVisibility(View.GONE);

        }

        if (list.get(i).getOther_fee() > 0) {
            viewHolder.tv_other_money_3.setVisibility(View.VISIBLE);
            viewHolder.tv_other_money_3.setText("其他费" + df.format(list.get(i).getOther_fee()));
            viewHolder.sku_group.addView(viewHolder.tv_other_money_3);
        } else {
            viewHolder.tv_other_money_3.setVisibility(View.GONE);
        }

        // When all three fees are zero, tv_other_money_1 is reused as a no-fee chip. This has to
        // run after the load-fee branch, which has just hidden that view.
        if (list.get(i).getUnload_fee() == 0 && list.get(i).getLoad_fee() == 0 && list.get(i).getOther_fee() == 0) {
            viewHolder.tv_other_money_1.setText("无费用");
            viewHolder.tv_other_money_1.setVisibility(View.VISIBLE);
            viewHolder.sku_group.addView(viewHolder.tv_other_money_1);
        }

        // A limit flag of 1 hides the outside-vehicle notice; any other value shows it as the last
        // chip.
        if (list.get(i).getIsDriverLimit() == 1) {
            viewHolder.tv_other_down.setVisibility(View.GONE);
        } else {
            viewHolder.tv_other_down.setText("限制外来车辆进入");
            viewHolder.tv_other_down.setVisibility(View.VISIBLE);
            viewHolder.sku_group.addView(viewHolder.tv_other_down);
        }

        // Reports the position captured at bind time; onlookClickListener must be set before any
        // card is tapped.
        viewHolder.card_view.setOnClickListener(view -> onlookClickListener.onClickListener(i));

        viewHolder.iv_call_phone.setOnClickListener(view -> {
            //拨打电话
            AlertDialogUtil phoneDialog = new AlertDialogUtil();
            // The dialog shows the sender's full mobile, not the masked boss number. Only the
            // confirm callback dials it, and the second callback does nothing.
            phoneDialog.show(viewHolder.iv_call_phone.getContext(), "拨打电话", list.get(i).getFrom_person_mobile(), msg -> {
                Util.callPhone(viewHolder.iv_call_phone.getContext(), list.get(i).getFrom_person_mobile());
            }, msg -> {

            });

        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        CardView card_view;
        @BindView(R.id.tv_name)
        AppCompatTextView tvName;
        @BindView(R.id.tv_mobile)
        AppCompatTextView tvMobile;
        @BindView(R.id.tv_create_time)
        AppCompatTextView tvCreateTime;
        @BindView(R.id.tv_start_address)
        AppCompatTextView tvStart_address;
        @BindView(R.id.tv_start_details_address)
        AppCompatTextView tvStart_details_address;
        @BindView(R.id.tv_end_address)
        AppCompatTextView tvEnd_address;
        @BindView(R.id.tv_end_details_address)
        AppCompatTextView tvEnd_details_address;
        @BindView(R.id.tv_one_price)
        AppCompatTextView tv_one_price;
        @BindView(R.id.tv_money)
        AppCompatTextView tv_money;
        @BindView(R.id.tv_goods_type)
        AppCompatTextView tv_goods_type;
        @BindView(R.id.tv_other_money_1)
        AppCompatTextView tv_other_money_1;
        @BindView(R.id.tv_other_money_2)
        AppCompatTextView tv_other_money_2;
        @BindView(R.id.tv_other_down)
        AppCompatTextView tv_other_down;
        @BindView(R.id.tv_other_money_3)
        AppCompatTextView tv_other_money_3;
        @BindView(R.id.btn_ok)
        AppCompatTextView btn_ok;
        @BindView(R.id.iv_call_phone)
        ImageView iv_call_phone;
        /**
         * Each bind empties this group and then fills it with the goods, fee and notice views
         * above.
         */
        @BindView(R.id.sku_group)
        SKUViewGroup sku_group;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnLookClickListener(OnLookClickListener onlookClickListener) {
        this.onlookClickListener = onlookClickListener;
    }

    /**
     * Receives the adapter position of the tapped card, for use with getList.
     */
    public interface OnLookClickListener {
        void onClickListener(int position);
    }

    public interface OnClickListener {
        void onClickListener(String order_sn,int position);
    }

}
