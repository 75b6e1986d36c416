/*
 * Shows the driver's ongoing orders in a PullRefreshView and always requests status "ongoing",
 * page 1. initView wires the adapter and listeners and makes the first request. Pull-to-refresh,
 * the refresh callback and onResume each call getDate again. Each successful reply replaces the
 * whole list, both this fragment's copy and the adapter's, so no paging state is kept.
 */
package com.stone.dudufreightdriver.ui.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterFragment;
import com.stone.dudufreightdriver.common.pullrefresh.PullRefreshView;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.ui.home.presenter.UsePresenter;
import com.stone.dudufreightdriver.ui.user.adapter.DriverOrder2Adapter;
import com.stone.dudufreightdriver.ui.user.bean.DriverListMyOrders2Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderOngoingFragment extends BasePresenterFragment {
    /**
     * Holds the orders from the last successful reply. It is cleared and refilled before being
     * passed to the adapter.
     */
    List<DriverListMyOrders2Bean> list = new ArrayList<>();
    Unbinder unbinder;
    private DriverOrder2Adapter orderAdapter;
    private UsePresenter usePresenter;

    private String mTitle;
    @BindView(R.id.pull_refresh_view)
    PullRefreshView pull_refresh_view;

    public static OrderOngoingFragment newInstance(String title) {
        OrderOngoingFragment fragment = new OrderOngoingFragment();
        // In the arguments, so a fragment the system recreates has its title too.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_ongoing, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initView() {
        // Needs the arguments set by newInstance, or getArguments returns null.
        mTitle = getArguments().getString("title");
        usePresenter = new UsePresenter(this);
        // The loading state is shown before the first request, so it covers the initial fetch.
        pull_refresh_view.showLoading();
        pull_refresh_view.setColor(R.color.FFF5F7FA);
        pull_refresh_view.setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter = new DriverOrder2Adapter();
        pull_refresh_view.setAdapter(orderAdapter);
        getDate();
        pull_refresh_view.setOnRefreshListener(refreshLayout -> {
            getDate();
        });
        // This callback shows loading again and repeats the same single-page request.
        pull_refresh_view.refresh(v -> {
            pull_refresh_view.showLoading();
            getDate();
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        getDate();
    }

    private void getDate() {
        Map<String, Object> map = new HashMap<>();
        map.put("status", "ongoing");
        // The page is sent as the string "1", and no load-more listener is set, so only the first
        // page is ever shown.
        map.put("page", "1");
        usePresenter.getOngoingOrder2(Util.body(map), bean -> {
            // finishLoading and finishRefresh run only when the request succeeds. A failed reply
            // goes straight to the blank empty state.
            if (bean.isSuccess()) {
                pull_refresh_view.finishLoading();
                pull_refresh_view.finishRefresh();
                // Both lists are cleared before addAll, so repeated refreshes do not duplicate
                // orders.
                orderAdapter.getList().clear();
                list.clear();
                // Null data shows the empty state. Data with an empty list shows no empty state
                // and only hands the adapter an empty list.
                if (bean.getData() != null) {
                    list.addAll(bean.getData().getList());
                    orderAdapter.setDate(list, mTitle);
                } else {
                    pull_refresh_view.showEmpty("", "");
                }
            } else {
                pull_refresh_view.showEmpty("", "");

            }
        }, error -> {
            pull_refresh_view.showError(error);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
