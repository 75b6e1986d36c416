/*
 * Shows a driver's orders in a RecyclerView list, one card per DriverListMyOrdersBean. Callers
 * append rows and set a tab title through setDate. onCreateViewHolder inflates the item layout,
 * and the ViewHolder binds its views with ButterKnife. onBindViewHolder then fills route, time,
 * price, fees and a status label from the row's boss order. Tapping a card opens either the order
 * map or the confirmation screen depending on status and title, and the phone icon asks before
 * calling the contact number from the shared config. The title is read at click time, so the
 * latest setDate title applies to every row.
 */
package com.stone.dudufreightdriver.ui.user.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.stone.dudufreightdriver.ui.home.bean.DriverListMyOrdersBean;
import com.stone.dudufreightdriver.ui.map.ConfirmanOrderActivity;
import com.stone.dudufreightdriver.ui.map.OrderMapActivity;
import com.stone.dudufreightdriver.ui.user.bean.BossOrderBean;
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DriverOrderAdapter extends RecyclerView.Adapter<DriverOrderAdapter.ViewHolder> {

    /**
     * Rows in display order. getItemCount reports its size, and getList returns this same list
     * object, so changes made through it show after the next notify call.
     */
    List<DriverListMyOrdersBean> list = new ArrayList<>();

    /**
     * Tab label read when a card is tapped. The value "进行中" makes the flag passed to
     * OrderMapActivity false.
     */
    String title;

    /**
     * Appends to the existing rows rather than replacing them, so passing the same page twice
     * lists its orders twice. The title is overwritten and the whole list is redrawn.
     */
    public void setDate(List<DriverListMyOrdersBean> list, String title) {
        this.list.addAll(list);
        this.title = title;
        notifyDataSetChanged();
    }

    public List<DriverListMyOrdersBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's own root parameters are not applied. The next
        // statement sets full width and content height instead.
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_fragment, null);
        view.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DriverOrderAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every field comes from the row's boss order, which must be non-null, along with its boss
        // and the strings read below.
        holder.tv_name.setText(list.get(position).getBoss_order().getBoss().getName());
        holder.tv_mobile.setText(list.get(position).getBoss_order().getTo_person_mobile());
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy MM-dd HH:mm");
        String time;
        // 10-digit timestamps are in seconds, others in milliseconds
        if (String.valueOf(list.get(position).getBoss_order().getOrder_time()).length() == 10) {
            time =
                    sdr.format(new Date(Long.parseLong(String.valueOf(list.get(position).getBoss_order().getOrder_time()*1000L))));
        } else {
            time =
                    sdr.format(new Date(Long.parseLong(String.valueOf(list.get(position).getBoss_order().getOrder_time()))));
        }

        BossOrderBean boss_order = list.get(position).getBoss_order();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#9909101A"));
        // Builds "name  mark" with two spaces. For example, name "AB" and mark "XYZ" give "AB
        // XYZ": the name part 0–2 is drawn 1.4 times larger, and the mark part 4–7 takes the
        // foreground colour. The +2 skips the spaces.
        Spannable startSpannable =
                new SpannableString(boss_order.getFrom_name() + "  " + boss_order.getFrom_mark());
        startSpannable.setSpan(new RelativeSizeSpan(1.4f)
                , 0, boss_order.getFrom_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startSpannable.setSpan(foregroundColorSpan
                , boss_order.getFrom_name().length() + 2, boss_order.getFrom_name().length() + boss_order.getFrom_mark().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        Spannable timeSpannable =
                new SpannableString(time);
        // The whole time string is enlarged 1.4 times.
        timeSpannable.setSpan(new RelativeSizeSpan(1.4f)
                , 0, time.length(), Spannable.SPAN_COMPOSING);
        // Same layout as the start line, for the destination name and mark.
        Spannable endSpannable =
                new SpannableString(boss_order.getTo_name() + "  " + boss_order.getTo_mark());
        endSpannable.setSpan(new RelativeSizeSpan(1.4f)
                , 0, boss_order.getTo_name().length(), Spannable.SPAN_COMPOSING);
        endSpannable.setSpan(foregroundColorSpan
                , boss_order.getTo_name().length() + 2, boss_order.getTo_mark().length() + boss_order.getTo_name().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.tv_time.setText(timeSpannable);
        holder.tv_send_city.setText(startSpannable);
        holder.tv_get_city.setText(endSpannable);
        // An empty product name falls back to a fixed goods label.
        if (list.get(position).getBoss_order().getCoal_product_showname().isEmpty()){
            holder.tv_goods_type.setText("货物");
        }else {
            holder.tv_goods_type.setText(list.get(position).getBoss_order().getCoal_product_showname());
        }
        // Pattern "0" prints no decimals and rounds half-even. For example, a factor of 3 and a
        // distance of 12.6 give 37.8, shown as "38", and the distance shows as "(13km)".
        DecimalFormat df = new DecimalFormat("0");
        String price = df.format(list.get(position).getBoss_order().getPrice_factor() * list.get(position).getBoss_order().getDistance());
        String distance = df.format(list.get(position).getBoss_order().getDistance());
        holder.tv_distance.setText("(" + distance + "km)");
        holder.tv_money.setText(price);

        // Each extra fee line is shown only when that fee is above zero. Otherwise it is hidden,
        // so a recycled card does not keep an earlier row's fee.
        if (list.get(position).getBoss_order().getLoad_fee() > 0) {
            holder.tv_other_money_1.setVisibility(View.VISIBLE);
            holder.tv_other_money_1.setText("装车费" + list.get(position).getBoss_order().getLoad_fee());
        } else {
            holder.tv_other_money_1.setVisibility(View.GONE);
        }
        if (list.get(position).getBoss_order().getUnload_fee() > 0) {
            holder.tv_other_money_2.setVisibility(View.VISIBLE);
            holder.tv_other_money_2.setText("卸车费" + list.get(position).getBoss_order().getUnload_fee());
        } else {
            holder.tv_other_money_2.setVisibility(View.GONE);
        }
        if (list.get(position).getBoss_order().getOther_fee() > 0) {
            holder.tv_other_money_3.setVisibility(View.VISIBLE);
            holder.tv_other_money_3.setText("其他费" + list.get(position).getBoss_order().getOther_fee());
        } else {
            holder.tv_other_money_3.setVisibility(View.GONE);
        }
        // Only when all three fees are exactly zero does the first fee line reappear with a no-fee
        // label, overriding the hiding done above.
        if (list.get(position).getBoss_order().getUnload_fee() == 0 && list.get(position).getBoss_order().getLoad_fee() == 0 && list.get(position).getBoss_order().getOther_fee() == 0) {
            holder.tv_other_money_1.setText("无费用");
            holder.tv_other_money_1.setVisibility(View.VISIBLE);
        }
        // Status 800 goes to the confirmation screen, and every other status opens the map,
        // passing true unless the title is "进行中". The cast requires the card's context to be an
        // Activity.
        holder.card_view.setOnClickListener(v -> {
            if (list.get(position).getStatus() != 800) {
                OrderMapActivity.open((Activity) holder.card_view.getContext(),
                        list.get(position).getId(), !title.equals("进行中"));
            } else {
                ConfirmanOrderActivity.open((Activity) holder.card_view.getContext(),
                        list.get(position).getId());
            }

        });
        // The confirm action dials the contact number from the shared common config, not the row's
        // mobile. The cancel action does nothing.
        holder.iv_call_phone.setOnClickListener(v -> {
            new AlertDialogUtil().show(holder.iv_call_phone.getContext(),
                    "拨打电话", "联系客服",
                    dialog -> {
                        Util.callPhone(holder.iv_call_phone.getContext(),
                                UserStaticBean.getCommonConfigBean().getContact());
                    },
                    dialog -> {
                    });
        });
        // The colour is reset on every bind because case 10000 changes it. Without the reset, a
        // recycled card would keep the cancelled colour.
        holder.tv_order_status.setTextColor(holder.tv_order_status.getResources().getColor(R.color.ff4173ff));

        // A status not listed here leaves the label text and button visibility as the view last
        // had them.
        switch (list.get(position).getStatus()) {
            case 50:
                holder.tv_order_status.setText("待支付服务费");
                holder.btn_ok.setVisibility(View.GONE);
                break;
            case 100:
                holder.tv_order_status.setText("已接单");
                holder.btn_ok.setVisibility(View.GONE);
                break;
            case 200:
                holder.tv_order_status.setText("去接货");
                holder.btn_ok.setVisibility(View.GONE);

                break;
            case 300:
                holder.tv_order_status.setText("已接货");
                holder.btn_ok.setVisibility(View.GONE);
                break;
            case 400:
                holder.tv_order_status.setText("去送货");
                holder.btn_ok.setVisibility(View.GONE);
                break;
            case 500:
                holder.tv_order_status.setText("已送达");
                holder.btn_ok.setVisibility(View.GONE);
                break;
            case 600:
                holder.tv_order_status.setText("待确认收款");
                holder.btn_ok.setVisibility(View.GONE);
                break;
            case 700:
                holder.tv_order_status.setText("确认收到货款");
                holder.btn_ok.setVisibility(View.GONE);
                break;
            case 800:
                holder.tv_order_status.setText("订单完成");
                holder.btn_ok.setVisibility(View.GONE);
                break;
            // Cancelled orders also get a different label colour.
            case 10000:
                holder.btn_ok.setVisibility(View.GONE);
                holder.tv_order_status.setText("已取消");
                holder.tv_order_status.setTextColor(holder.tv_order_status.getResources().getColor(R.color.six6));

                break;
        }
    }

    @Override
    public int getItemCount() { return list.size(); }

    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        /**
         * 点击事件
         */
        void onClickListener(String d);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        CardView card_view;
        @BindView(R.id.tv_order_status)
        AppCompatTextView tv_order_status;
        @BindView(R.id.tv_name)
        AppCompatTextView tv_name;
        @BindView(R.id.tv_mobile)
        AppCompatTextView tv_mobile;
        @BindView(R.id.iv_call_phone)
        ImageView iv_call_phone;
        @BindView(R.id.tv_time)
        AppCompatTextView tv_time;
        /**
         * The start and end address fields are bound to ids named differently from the fields,
         * matching the lookups in the binding class.
         */
        @BindView(R.id.tv_start_address)
        AppCompatTextView tv_send_city;
        @BindView(R.id.tv_start_details_address)
        AppCompatTextView tv_send_details_address;
        @BindView(R.id.tv_end_address)
        AppCompatTextView tv_get_city;
        @BindView(R.id.tv_end_details_address)
        AppCompatTextView tv_get_details_address;
        @BindView(R.id.tv_money)
        AppCompatTextView tv_money;
        @BindView(R.id.tv_goods_type)
        AppCompatTextView tv_goods_type;
        @BindView(R.id.tv_distance)
        AppCompatTextView tv_distance;
        @BindView(R.id.tv_other_money_1)
        AppCompatTextView tv_other_money_1;
        @BindView(R.id.tv_other_money_2)
        AppCompatTextView tv_other_money_2;
        @BindView(R.id.tv_other_money_3)
        AppCompatTextView tv_other_money_3;
        @BindView(R.id.btn_ok)
        AppCompatTextView btn_ok;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
