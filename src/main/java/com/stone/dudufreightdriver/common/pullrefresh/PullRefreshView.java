/*
 * Wraps SmartRefreshLayout around a RecyclerView and switches which of four children is visible:
 * the rows, a loading view, an empty view or an error view. Pull gestures reach callers through
 * the older smartrefresh listener interfaces, with this view passed as the layout. The text header
 * and footer relabel themselves from refresh state changes. Callers call showLoading, then
 * finishLoading, showEmpty or showError once data or a failure arrives; the last two also end any
 * running pull.
 */
package com.stone.dudufreightdriver.common.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stone.dudufreightdriver.R;

/**
 * A list with pull to refresh, pull up to load more, and three state views (loading, empty,
 * error with a retry button) shown in place of the rows. The state views sit inside the refresh
 * layout, so the empty view can be pulled to refresh too.
 */
public class PullRefreshView extends FrameLayout implements com.scwang.smartrefresh.layout.api.RefreshLayout {

    /**
     * Owns the header, footer and listeners; the public pull methods forward to it.
     */
    private final SmartRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final View loadingView;
    private final View emptyView;
    private final TextView emptyText;
    private final TextView emptySubText;
    private final View errorView;
    private final TextView errorText;

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this FrameLayout as parent and attached, so the layout's views become its
        // children. Every id looked up below must exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.view_pull_refresh, this);
        refreshLayout = findViewById(R.id.pull_refresh_layout);
        recyclerView = findViewById(R.id.pull_refresh_recycler);
        loadingView = findViewById(R.id.pull_refresh_loading);
        emptyView = findViewById(R.id.pull_refresh_empty);
        emptyText = findViewById(R.id.pull_refresh_empty_text);
        emptySubText = findViewById(R.id.pull_refresh_empty_sub_text);
        errorView = findViewById(R.id.pull_refresh_error);
        errorText = findViewById(R.id.pull_refresh_error_text);
        // Header and footer are set in code, replacing any given in the layout XML.
        refreshLayout.setRefreshHeader(new StateHeader(context));
        refreshLayout.setRefreshFooter(new StateFooter(context));
        // Load more is on only once a listener is set.
        refreshLayout.setEnableLoadMore(false);
    }

    public void setColor(@ColorRes int color) {
        // Takes a color resource id, not a color value; ContextCompat resolves it against this
        // view's context.
        setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void showLoading() {
        show(loadingView);
    }

    /**
     * Shows the rows again, whatever state view was showing.
     */
    public void finishLoading() {
        // Only switches visibility and does not end a running pull, so callers still call
        // finishRefresh.
        show(recyclerView);
    }

    public void showEmpty(String text) {
        // The blank second line means the sub text is hidden.
        showEmpty(text, "");
    }

    /**
     * An empty text falls back to the default "暂无数据"; an empty second line is hidden.
     */
    public void showEmpty(String text, String subText) {
        emptyText.setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.pull_refresh_empty) : text);
        emptySubText.setText(subText);
        emptySubText.setVisibility(TextUtils.isEmpty(subText) ? GONE : VISIBLE);
        show(emptyView);
        // Both are ended because an empty result may answer either a pull down or a pull up.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void showError(Throwable throwable) {
        // A null throwable, or one without a message, shows only the default error line. Otherwise
        // the message goes on a second line, e.g. the default text, then "\n", then "timeout".
        String message = throwable == null ? null : throwable.getMessage();
        errorText.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.pull_refresh_error) : getContext().getString(R.string.pull_refresh_error) + "\n" + message);
        show(errorView);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * The action of the error view's retry button.
     */
    public void refresh(View.OnClickListener onClickListener) {
        // Looked up on each call, and only the last listener set is kept.
        findViewById(R.id.pull_refresh_retry).setOnClickListener(onClickListener);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        // Adapts the new library callback to the old interface, passing this view as the
        // RefreshLayout.
        refreshLayout.setOnRefreshListener(layout -> onRefreshListener.onRefresh(this));
    }

    public void setLoadmoreListener(OnLoadmoreListener onLoadmoreListener) {
        // Turns load more on as a side effect; nothing here turns it off again.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(layout -> onLoadmoreListener.onLoadmore(this));
    }

    /**
     * Ends the pull that is running, down or up: callers call this after every page they get.
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void finishLoadmore() {
        // Ends only a pull up; a running pull down keeps spinning.
        refreshLayout.finishLoadMore();
    }

    private void show(View view) {
        // Afterwards exactly one of the four is VISIBLE. GONE rather than INVISIBLE means the
        // hidden ones take no space.
        recyclerView.setVisibility(view == recyclerView ? VISIBLE : GONE);
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
    }

    /**
     * Text header: "下拉刷新", "释放立即刷新", "正在刷新...".
     */
    private static class StateHeader extends SimpleComponent implements RefreshHeader {
        private final TextView textView;

        StateHeader(Context context) {
            // Built in code with no attributes or style.
            super(context, null, 0);
            textView = stateText(context, this);
        }

        @Override
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            // Only these states change the text; others, such as RefreshFinish, keep the last
            // label.
            if (newState == RefreshState.ReleaseToRefresh) {
                textView.setText(R.string.pull_refresh_release);
            } else if (newState == RefreshState.Refreshing || newState == RefreshState.RefreshReleased) {
                textView.setText(R.string.pull_refresh_refreshing);
            } else if (newState == RefreshState.PullDownToRefresh || newState == RefreshState.None) {
                textView.setText(R.string.pull_refresh_pull);
            }
        }
    }

    /**
     * Text footer: "上拉加载更多", "释放立即加载", "正在加载...".
     */
    private static class StateFooter extends SimpleComponent implements RefreshFooter {
        private final TextView textView;

        StateFooter(Context context) {
            super(context, null, 0);
            textView = stateText(context, this);
            // Starts with the load-more label, replacing the pull label that stateText sets.
            textView.setText(R.string.pull_refresh_load_more);
        }

        @Override
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            // As in the header, any state not listed keeps the current label.
            if (newState == RefreshState.ReleaseToLoad) {
                textView.setText(R.string.pull_refresh_release_load);
            } else if (newState == RefreshState.Loading || newState == RefreshState.LoadReleased) {
                textView.setText(R.string.pull_refresh_loading_more);
            } else if (newState == RefreshState.PullUpToLoad || newState == RefreshState.None) {
                textView.setText(R.string.pull_refresh_load_more);
            }
        }
    }

    private static TextView stateText(Context context, SimpleComponent parent) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.pull_refresh_pull);
        textView.setTextColor(ContextCompat.getColor(context, R.color.pull_refresh_text));
        // 16 dp in pixels, e.g. 48 px at density 3.0; the cast truncates.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        // RelativeLayout params because SimpleComponent is a RelativeLayout.
        parent.addView(textView, new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }
}
