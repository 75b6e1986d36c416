/*
 * Shows one tab of the driver's orders as a paged list in a PullRefreshView, and the tab's title
 * decides which order status is requested. initView wires the adapter and the refresh and
 * load-more listeners, and getDate is the single path that builds a request from mTitle and page
 * and feeds the reply into the adapter. The shared page and maxPage fields connect the two:
 * refresh, retry and onResume reset page to 1, load-more advances it, and each successful reply
 * updates maxPage.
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
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.ui.home.presenter.UsePresenter;
import com.stone.dudufreightdriver.ui.user.adapter.DriverOrder2Adapter;

import java.util.HashMap;
import java.util.Map;

public class OrderFragment extends BasePresenterFragment {
    Unbinder unbinder;

    private String mTitle;
    /**
     * One-based page last requested. The reply handler checks page == 1 to decide whether to
     * replace the list or append to it.
     */
    int page = 1;
    UsePresenter usePresenter;
    private DriverOrder2Adapter orderAdapter;
    /**
     * Starts at 1, so load-more only stops the indicator until a reply reports the real page
     * count.
     */
    int maxPage = 1;
    @BindView(R.id.pull_refresh_view)
    PullRefreshView pull_refresh_view;

    /**
     * The title goes in the arguments, so a fragment the system recreates has it too. It must be
     * non-null, because getDate calls equals on it.
     */
    public static OrderFragment newInstance(String title) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initView() {
        // getArguments returns null unless the fragment came from newInstance, and this call would
        // then fail.
        mTitle = getArguments().getString("title");
        pull_refresh_view.setColor(R.color.FFF5F7FA);
        pull_refresh_view.setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter = new DriverOrder2Adapter();
        pull_refresh_view.setAdapter(orderAdapter);
        usePresenter = new UsePresenter(this);
        getDate();
        pull_refresh_view.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getDate();
        });
        pull_refresh_view.showLoading();
        pull_refresh_view.setLoadmoreListener(refreshLayout -> {
            // Load-more requests another page only while page is below maxPage. Otherwise it just
            // stops the load-more indicator.
            if (page < maxPage) {
                page++;
                getDate();
            } else {
                pull_refresh_view.finishLoadmore();
            }
        });
        // This callback shows the loading state again and reloads from the first page.
        pull_refresh_view.refresh(v -> {
            pull_refresh_view.showLoading();
            page = 1;
            getDate();
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from page 1. If three pages were loaded, the list
        // drops back to the first page's items.
        page = 1;
        getDate();
    }

    public void getDate() {
        Map<String, Object> map = new HashMap<>();
        // A title other than these two puts no status key in the map, so only page is sent, for
        // example {page=1}.
        if (mTitle.equals("已完成")) {
            map.put("status", "complete");
        } else if (mTitle.equals("已取消")) {
            map.put("status", "cancel");
        }
        map.put("page", page);
        usePresenter.getOngoingOrder2(Util.body(map), bean -> {
            pull_refresh_view.finishLoading();
            if (bean.isSuccess()) {
                // Taken from every successful reply. With max_page 3, load-more moves page from 1
                // to 2 to 3 and then only finishes the indicator.
                maxPage = bean.getData().getMax_page();
                if (page == 1) {
                    // On the first page, an empty result shows the empty state with the server
                    // message. setDate still runs afterwards with the empty list.
                    if (bean.getData().getList().size() == 0) {
                        pull_refresh_view.showEmpty(bean.getMessage());
                    }
                }
                if (page == 1) {
                    // Clearing only on page 1 makes a refresh replace the list, while later pages
                    // append to it.
                    orderAdapter.getList().clear();
                }
                orderAdapter.setDate(bean.getData().getList(), mTitle);
            } else {
                pull_refresh_view.showEmpty(bean.getMessage());
                ToastUtil.show(bean.getMessage());
            }
            pull_refresh_view.finishRefresh();
        }, error -> {
            pull_refresh_view.showError(error);
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bound in onCreateView. The next onCreateView binds a fresh view.
        unbinder.unbind();
    }
}
