/*
 * Loads the cancel reasons from the global reply into a single-choice list, keeps the last tapped
 * reason in a field and sends it with the order id when confirmed. An empty reason blocks the
 * request; on success the event is posted before the screen finishes.
 */
package com.stone.dudufreightdriver.ui.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.ui.home.adpater.CancelOrderReasonAdapter;
import com.stone.dudufreightdriver.ui.home.bean.CancelReasonBean;
import com.stone.dudufreightdriver.ui.home.event.CancelOrderSuceessEvent;
import com.stone.dudufreightdriver.ui.home.presenter.UsePresenter;
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

/**
 * Cancels a driver order before it is paid. The reasons are the server's
 * cancelDriverOrderReasons from common/global; the picked one is sent with the order id. On
 * success CancelOrderSuceessEvent is posted; the order screen that listens opens home.
 */
public class cancelOrderActivity extends BasePresenterActivity {

    private UsePresenter usePresenter;
    /**
     * Handed to the adapter at construction and later refilled in place, each refill followed by
     * notifyDataSetChanged.
     */
    private final List<CancelReasonBean> list = new ArrayList<>();
    private CancelOrderReasonAdapter cancelOrderReasonAdapter;
    /**
     * An empty string means no reason picked yet; confirm checks this before sending anything.
     */
    private String reason = "";

    public static void open(Context context, String driverOrderId) {
        Intent intent = new Intent(context, cancelOrderActivity.class);
        // Read back only when confirm is tapped, and sent as driver_order_id.
        intent.putExtra("id", driverOrderId);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_cancel_order;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "取消订单");
        usePresenter = new UsePresenter(this);

        RecyclerView recyclerView = findViewById(R.id.reason_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cancelOrderReasonAdapter = new CancelOrderReasonAdapter(this, list);
        // The adapter marks the tapped row as selected; the list is redrawn to show it.
        cancelOrderReasonAdapter.setOnClickListener(s -> {
            // Replaced on every tap, so only the last tapped reason is sent.
            reason = s;
            cancelOrderReasonAdapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(cancelOrderReasonAdapter);

        // A network failure reaches the empty handler: no message is shown and the list stays
        // empty.
        usePresenter.global(response -> {
            if (response.isSuccess()) {
                // The whole global reply is stored first, before the reasons are read from it.
                UserStaticBean.setGlobalBean(response.getData());
                list.clear();
                // With no reason list the screen shows zero rows, and confirm can then never pass
                // its check.
                if (response.getData().getCancelDriverOrderReasons() != null) {
                    for (String s : response.getData().getCancelDriverOrderReasons()) {
                        list.add(new CancelReasonBean(s));
                    }
                }
                cancelOrderReasonAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(response.getMessage());
            }
        }, throwable -> {
        });

        findViewById(R.id.btn_cancel_confirm).setOnClickListener(v -> {
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.show("请选择取消原因");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("driver_order_id", getIntent().getStringExtra("id"));
            map.put("reason", reason);
            usePresenter.canCelOrder(Util.body(map), response -> {
                if (response.isSuccess()) {
                    ToastUtil.show("订单已取消");
                    // Posted before finish, so listeners get the event while this screen is still
                    // open.
                    EventBus.getDefault().post(new CancelOrderSuceessEvent());
                    finish();
                } else {
                    // A refused cancel keeps the screen open with the server's message, so another
                    // reason can be tried.
                    ToastUtil.show(response.getMessage());
                }
            }, throwable -> {
            });
        });
    }
}
