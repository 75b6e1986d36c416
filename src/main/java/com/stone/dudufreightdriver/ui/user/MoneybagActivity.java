/*
 * Shows the wallet balance and a paged list of earnings records, loaded through
 * UsePresenter.myEarning. getDate is the single loader: it sends the current page, stores the
 * returned total and max page in fields, and fills BudgetAdapter, clearing it whenever page is 1.
 * Pull-to-refresh, the view's refresh callback and onResume all reset page to 1 before loading,
 * while load-more advances page only while it is below maxPage. The withdrawal button hands the
 * last loaded total to WithdrawalFromWalletActivity.
 */
package com.stone.dudufreightdriver.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.pullrefresh.PullRefreshView;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.ui.home.presenter.UsePresenter;
import com.stone.dudufreightdriver.ui.user.adapter.BudgetAdapter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class MoneybagActivity extends BasePresenterActivity {
    @BindView(R.id.pull_refresh_view)
    PullRefreshView pull_refresh_view;
    @BindView(R.id.tv_total)
    AppCompatTextView tv_total;
    @BindView(R.id.btn_money)
    TextView btn_money;
    UsePresenter usePresenter;
    /**
     * Page to request next; every reload path sets it back to 1 before calling getDate.
     */
    int page = 1;
    /**
     * Page count last reported by the server; it stays 0 until the first successful response, so
     * load-more only ends the spinner before then.
     */
    int maxPage = 0;
    /**
     * Balance from the latest successful response, kept as a number for the withdrawal screen
     * while tv_total shows the formatted text.
     */
    double total =0D;
    BudgetAdapter budgetAdapter;
    public static void open(Context context) {
        context.startActivity(new Intent(context, MoneybagActivity.class));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_moneybag;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "钱包");
        usePresenter = new UsePresenter(this);

        pull_refresh_view.setColor(R.color.FFF5F7FA);
        pull_refresh_view.setLayoutManager(new LinearLayoutManager(this));
        budgetAdapter = new BudgetAdapter();
        pull_refresh_view.setAdapter(budgetAdapter);
        pull_refresh_view.showLoading();
        btn_money.setOnClickListener(v -> {
            WithdrawalFromWalletActivity.open(getCurrentActivity(), total);
        });

        getDate();
        pull_refresh_view.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getDate();
        });
        pull_refresh_view.setLoadmoreListener(refreshLayout -> {
            // maxPage holds the server's max page, so loading more stops there. With a max page
            // of 3, pages 2 and 3 are fetched and later pulls only end the spinner.
            if (page < maxPage) {
                page++;
                getDate();
            } else {
                pull_refresh_view.finishLoadmore();
            }

        });
        // Separate reload hook on the view that shows the loading state again before fetching page
        // 1.
        pull_refresh_view.refresh(view -> {
            pull_refresh_view.showLoading();
            page = 1;
            getDate();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page each time the screen comes back to the foreground, for example
        // after returning from the withdrawal screen.
        page = 1;
        getDate();
    }

    void getDate() {
        Map map = new HashMap();

        map.put("page", page);
        usePresenter.myEarning(Util.body(map), response -> {
            pull_refresh_view.finishLoading();
            if (response.isSuccess()) {
                maxPage = response.getData().getMax_page();
                // Formats to two decimals, so a total of 12.5 shows as 12.50 and 3 shows as 3.00.
                DecimalFormat df = new DecimalFormat("0.00");
                String totalText = df.format(response.getData().getTotal());
                total= response.getData().getTotal();
                tv_total.setText(totalText + "");
                // Only a page-1 response drops the rows already held in the adapter's list; later
                // pages leave them in place before setDate runs.
                if (page == 1) {
                    budgetAdapter.getList().clear();
                }
                // An empty first page switches the view to its empty state with the server
                // message, while an empty later page still goes to setDate.
                if (page == 1 && response.getData().getList().size() == 0) {
                    pull_refresh_view.showEmpty(response.getMessage());
                } else {
                    budgetAdapter.setDate(response.getData().getList());
                }
            } else {
                // A failed response shows its message both as the empty state and as a toast.
                pull_refresh_view.showEmpty(response.getMessage());
                ToastUtil.show(response.getMessage());
            }
            // Ends the refresh spinner after both success and failure responses; the throwable
            // path below only calls showError.
            pull_refresh_view.finishRefresh();

        }, throwable -> {
            pull_refresh_view.showError(throwable);

        });
    }
}
