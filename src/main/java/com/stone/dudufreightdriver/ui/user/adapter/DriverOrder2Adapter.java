/*
 * Shows orders as cards in a RecyclerView, each card built from a DriverListMyOrders2Bean and its
 * nested boss order. setDate appends a batch of orders and records a tab title that later decides
 * how tapping a card opens details, and getList exposes the same backing list. onBindViewHolder
 * formats the creation time and styles the loading and unloading place text with spans. It also
 * rebuilds the tag group with goods type, fees and an entry note, wires card and phone taps, and
 * picks the status label and colour from the order status code.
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
import com.stone.dudufreightdriver.common.views.SKUViewGroup;
import com.stone.dudufreightdriver.ui.map.ConfirmanOrderActivity;
import com.stone.dudufreightdriver.ui.map.OrderMapActivity;
import com.stone.dudufreightdriver.ui.user.bean.DriverListMyOrders2Bean;
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DriverOrder2Adapter extends RecyclerView.Adapter<DriverOrder2Adapter.ViewHolder> {

    /**
     * Backing rows; only appended to here, so it keeps growing across setDate calls.
     */
    List<DriverListMyOrders2Bean> list = new ArrayList<>();
    /**
     * Tab title from the last setDate call; each card tap compares it with "进行中" to choose the
     * boolean passed to OrderMapActivity.
     */
    String title;

    /**
     * Adds the orders to the end and replaces the title for every row, old and new, then rebinds
     * all visible rows.
     */
    public void setDate(List<DriverListMyOrders2Bean> lists, String title) {
        list.addAll(lists);
        this.title = title;
        notifyDataSetChanged();

    }

    public List<DriverListMyOrders2Bean> getList() {
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating without a parent drops the layout params of the XML root; the next lines give
        // the row full width and content height instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_fragment, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Boss name and mobile are read through getBoss_order().getBoss(), so each row needs both
        // nested objects.
        holder.tv_name.setText(list.get(position).getBoss_order().getBoss().getName());

        holder.tv_mobile.setText(list.get(position).getBoss_order().getBoss().getMobile());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy MM-dd HH:mm");
        String time = "";
        // A 10-digit creation time is treated as seconds and multiplied by 1000, and any other
        // length is used as milliseconds already. E.g. 1600000000 has 10 digits and becomes
        // 1600000000000, while a 13-digit value passes through unchanged.
        if (String.valueOf(list.get(position).getCreate_time()).length() == 10) {
            time = formatter.format(new Date(Long.parseLong(String.valueOf(list.get(position).getCreate_time() * 1000L))));
        } else {
            time = formatter.format(new Date(Long.parseLong(String.valueOf(list.get(position).getCreate_time()))));
        }

        DriverListMyOrders2Bean.BossOrderBean bossOrder = list.get(position).getBoss_order();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#9909101A"));
        // The text is name, two spaces, then mark. The name gets 1.4x size and the mark, starting
        // two chars after the name, gets the colour. E.g. name "AB" and mark "XYZ" give "AB  XYZ",
        // with the size span over 0–2 and the colour span over 4–7.
        Spannable startSpannable = new SpannableString(bossOrder.getFrom_name() + "  " + bossOrder.getFrom_mark());
        startSpannable.setSpan(new RelativeSizeSpan(1.4F), 0, bossOrder.getFrom_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startSpannable.setSpan(foregroundColorSpan, bossOrder.getFrom_name().length() + 2, bossOrder.getFrom_name().length() + bossOrder.getFrom_mark().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        Spannable timeSpannable = new SpannableString(time);
        // The whole time string is enlarged 1.4 times.
        timeSpannable.setSpan(new RelativeSizeSpan(1.4F), 0, time.length(), Spannable.SPAN_COMPOSING);


        // The destination text uses the same name, two spaces, mark layout and the same span
        // offsets as the start text.
        Spannable endSpannable = new SpannableString(bossOrder.getTo_name() + "  " + bossOrder.getTo_mark());
        endSpannable.setSpan(new RelativeSizeSpan(1.4F), 0, bossOrder.getTo_name().length(), Spannable.SPAN_COMPOSING);
        endSpannable.setSpan(foregroundColorSpan, bossOrder.getTo_name().length() + 2, bossOrder.getTo_mark().length() + bossOrder.getTo_name().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        holder.tv_time.setText(timeSpannable);
        holder.tv_send_city.setText(startSpannable); //装货地
        holder.tv_get_city.setText(endSpannable);//目标地

        // Holders are reused, so the tag group is emptied before the goods type, fee and
        // restriction views are added back in display order.
        holder.sku_group.removeAllViews();

        // An empty product name falls back to the generic label "货物".
        if (list.get(position).getBoss_order().getCoal_product_showname().isEmpty()) {
            holder.tv_goods_type.setText("货物");
        } else {
            holder.tv_goods_type.setText(list.get(position).getBoss_order().getCoal_product_showname());
        }
        holder.sku_group.addView(holder.tv_goods_type);

        // Pattern "0" prints no decimals, so the per-ton fee and the distance show as whole
        // numbers, e.g. 12.6 becomes "13".
        DecimalFormat decimalFormat = new DecimalFormat("0");

        String pertonFee = decimalFormat.format(list.get(position).getPerton_fee());//format 返回的是字符串

        String distence = decimalFormat.format(list.get(position).getBoss_order().getDistance());//format 返回的是字符串


        holder.tv_distance.setText("(" + distence + "km)");
        holder.tv_money.setText(pertonFee);


        // A fee above zero shows its view with a label and the amount and adds it to the tag
        // group; otherwise the view is hidden and left out of the group.
        if (list.get(position).getBoss_order().getLoad_fee() > 0.00) {
            holder.tv_other_money_1.setVisibility(View.VISIBLE);
            holder.tv_other_money_1.setText("装车费" + list.get(position).getBoss_order().getLoad_fee());
            holder.sku_group.addView(holder.tv_other_money_1);
        } else {
            holder.tv_other_money_1.setVisibility(View.GONE);
        }

        if (list.get(position).getBoss_order().getUnload_fee() > 0.00) {
            holder.tv_other_money_2.setVisibility(View.VISIBLE);
            holder.tv_other_money_2.setText("卸车费" + list.get(position).getBoss_order().getUnload_fee());
            holder.sku_group.addView(holder.tv_other_money_2);
        } else {
            holder.tv_other_money_2.setVisibility(View.GONE);
        }

        if (list.get(position).getBoss_order().getOther_fee() > 0.00) {
            holder.tv_other_money_3.setVisibility(View.VISIBLE);
            holder.tv_other_money_3.setText("其他费" + list.get(position).getBoss_order().getOther_fee());
            holder.sku_group.addView(holder.tv_other_money_3);
        } else {
            holder.tv_other_money_3.setVisibility(View.GONE);
        }
        // When all three fees are exactly zero, the first fee view is reused for the "无费用" label
        // and shown in the group; it was hidden just above because its fee was not positive.
        if (list.get(position).getBoss_order().getUnload_fee() == 0 && list.get(position).getBoss_order().getLoad_fee() == 0
                && list.get(position).getBoss_order().getOther_fee() == 0) {
            holder.tv_other_money_1.setText("无费用");
            holder.tv_other_money_1.setVisibility(View.VISIBLE);
            holder.sku_group.addView(holder.tv_other_money_1);
        }


        // A flag of 1 hides the entry note; any other value shows the "限制外来车辆进入" text and adds it
        // to the group.
        if (list.get(position).getBoss_order().getIsDriverLimit() == 1) {
            holder.tv_other_down.setVisibility(View.GONE);
        } else {
            holder.tv_other_down.setText("限制外来车辆进入");
            holder.tv_other_down.setVisibility(View.VISIBLE);
            holder.sku_group.addView(holder.tv_other_down);
        }
        // Status 800 opens ConfirmanOrderActivity. Any other status opens OrderMapActivity with
        // the order id, passing true unless the tab title is "进行中". The card's context is cast to
        // Activity, so the list must sit in an Activity context.
        holder.card_view.setOnClickListener(v -> {
            if (list.get(position).getStatus() == 800) {
                ConfirmanOrderActivity.open((Activity) holder.card_view.getContext(), "" + list.get(position).getId());
            } else {
                //进入订单详情
                OrderMapActivity.open((Activity) holder.card_view.getContext(), "" + list.get(position).getId(), !title.equals("进行中"));
            }

        });


        // Asks for confirmation in a dialog. The confirm handler passes the contact number from
        // UserStaticBean's common config to Util.callPhone, and the cancel handler does nothing.
        holder.iv_call_phone.setOnClickListener(v -> {
            new AlertDialogUtil().show(holder.iv_call_phone.getContext(), "拨打电话", "联系客服", dialog -> {
                Util.callPhone(holder.iv_call_phone.getContext(), UserStaticBean.getCommonConfigBean().getContact());
            }, dialog -> {
            });
        });
        //设置订单颜色

        holder.tv_order_status.setTextColor(holder.tv_order_status.getResources().getColor(R.color.ff4173ff));
        // Each status code maps to a fixed label, and every listed case hides btn_ok. The text
        // colour was reset to the accent colour just before, so only the cancelled case, 10000,
        // has to switch to grey.
        switch (list.get(position).getStatus()) {
            case 10000:
                holder.btn_ok.setVisibility(View.GONE);
                holder.tv_order_status.setText("已取消");
                holder.tv_order_status.setTextColor(holder.tv_order_status.getResources().getColor(R.color.six6));
                break;
            case 50:
                holder.tv_order_status.setText("待支付服务费");
                holder.btn_ok.setVisibility(View.GONE);
                //订单待支付
                break;
            case 100:
                holder.tv_order_status.setText("已接单");
                holder.btn_ok.setVisibility(View.GONE);
                //已接单
                break;
            case 200:
                holder.tv_order_status.setText("去接货");
                holder.btn_ok.setVisibility(View.GONE);
                //司机开始去取货

                break;
            case 300:
                holder.tv_order_status.setText("已接货");
                holder.btn_ok.setVisibility(View.GONE);
                break;
            case 400:
                holder.tv_order_status.setText("去送货");
                holder.btn_ok.setVisibility(View.GONE);
                //司机开始去送货

                break;
            // 500 and 550 share the same delivered label.
            case 500:
            case 550:
                holder.tv_order_status.setText("已送达");
                holder.btn_ok.setVisibility(View.GONE);
                //司机已完成送货

                break;
            case 600:
                holder.tv_order_status.setText("待确认收款");
                holder.btn_ok.setVisibility(View.GONE);
                // 待收款
                break;
            case 700:
                holder.tv_order_status.setText("确认收到货款");
                holder.btn_ok.setVisibility(View.GONE);
                //收到钱款
                break;
            case 800:
                holder.tv_order_status.setText("订单完成");
                holder.btn_ok.setVisibility(View.GONE);
                //订单完成
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, so they are ready before the adapter
     * first binds this holder.
     */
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
        @BindView(R.id.tv_other_down)
        AppCompatTextView tv_other_down;
        @BindView(R.id.sku_group)
        SKUViewGroup sku_group;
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

    public interface OnClickListener {
        void onClickListener(String id);
    }

    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
