/*
 * Fills the eighteen view fields of HomeOrderAdapter.ViewHolder from an order card layout and
 * clears them on unbind. Every lookup by id throws during construction if the view is absent or
 * has another class, so the card layout must contain each id listed here, including the
 * SKUViewGroup. unbind nulls the same fields and refuses a second call once target has been
 * cleared.
 */
package com.stone.dudufreightdriver.ui.home.adpater;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.views.SKUViewGroup;

public class HomeOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; its null state is what marks this binding as
     * already used.
     */
    private HomeOrderAdapter.ViewHolder target;

    @UiThread
    public HomeOrderAdapter$ViewHolder_ViewBinding(HomeOrderAdapter.ViewHolder target, View source) {
        this.target = target;

        // Lookups search source, the card root that the holder's constructor passes to
        // ButterKnife.bind.
        target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", AppCompatTextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", AppCompatTextView.class);
        target.tvStart_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStart_address'", AppCompatTextView.class);
        target.tvStart_details_address = Utils.findRequiredViewAsType(source, R.id.tv_start_details_address, "field 'tvStart_details_address'", AppCompatTextView.class);
        target.tvEnd_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEnd_address'", AppCompatTextView.class);
        target.tvEnd_details_address = Utils.findRequiredViewAsType(source, R.id.tv_end_details_address, "field 'tvEnd_details_address'", AppCompatTextView.class);
        target.tv_one_price = Utils.findRequiredViewAsType(source, R.id.tv_one_price, "field 'tv_one_price'", AppCompatTextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", AppCompatTextView.class);
        target.tv_goods_type = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tv_goods_type'", AppCompatTextView.class);
        target.tv_other_money_1 = Utils.findRequiredViewAsType(source, R.id.tv_other_money_1, "field 'tv_other_money_1'", AppCompatTextView.class);
        target.tv_other_money_2 = Utils.findRequiredViewAsType(source, R.id.tv_other_money_2, "field 'tv_other_money_2'", AppCompatTextView.class);
        target.tv_other_down = Utils.findRequiredViewAsType(source, R.id.tv_other_down, "field 'tv_other_down'", AppCompatTextView.class);
        target.tv_other_money_3 = Utils.findRequiredViewAsType(source, R.id.tv_other_money_3, "field 'tv_other_money_3'", AppCompatTextView.class);
        target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", AppCompatTextView.class);
        target.iv_call_phone = Utils.findRequiredViewAsType(source, R.id.iv_call_phone, "field 'iv_call_phone'", ImageView.class);
        // The adapter clears this group's children on every bind and re-adds some of the text
        // views found above, so those views must be present in the layout.
        target.sku_group = Utils.findRequiredViewAsType(source, R.id.sku_group, "field 'sku_group'", SKUViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeOrderAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference before the fields are cleared, so a later unbind
        // fails even though the holder still exists.
        this.target = null;

        // After this point any use of these holder fields hits null, so the holder must not be
        // bound to data again.
        target.card_view = null;
        target.tvName = null;
        target.tvMobile = null;
        target.tvCreateTime = null;
        target.tvStart_address = null;
        target.tvStart_details_address = null;
        target.tvEnd_address = null;
        target.tvEnd_details_address = null;
        target.tv_one_price = null;
        target.tv_money = null;
        target.tv_goods_type = null;
        target.tv_other_money_1 = null;
        target.tv_other_money_2 = null;
        target.tv_other_down = null;
        target.tv_other_money_3 = null;
        target.btn_ok = null;
        target.iv_call_phone = null;
        target.sku_group = null;
    }
}
