/*
 * Loads the page given by the "url" extra into a WebView, with the "title" extra as the screen
 * title. JavaScript is enabled and file access is turned off. Links that the page follows load in
 * the same WebView. The back key steps back through the page history and closes the screen only
 * when there is no earlier page.
 */
package com.stone.dudufreightdriver.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.utiles.Util;

import org.jetbrains.annotations.Nullable;

public class WebActivity extends BasePresenterActivity {

    private WebView webview;

    /**
     * Both extras are read back in initView; the title is set on the screen and the URL is loaded.
     */
    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_web;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());

        Util.setTitleCompat(getCurrentActivity(), getIntent().getStringExtra("title"));

        webview = findViewById(R.id.webView);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);// 启用JS
        // These three settings stop the WebView from reading local files or letting file-scheme
        // pages reach other origins.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);

        webview.loadUrl(getIntent().getStringExtra("url"));//被调的URL地址
        webview.setWebViewClient(new WebActivity.webViewClient());  //WebViewClient来帮助WebView处理各种通知、请求事件
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urls) {
            // Returning true after loading the URL here keeps every followed link inside this
            // WebView, rather than handing it to another app.
            view.loadUrl(urls);  //在当前的webview中跳转到新的url
            return true;
        }
    }

    /**
     * keyCode : 需要监听的按键码
     * keyEvent: 点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //判断两个条件：点击的键是否是返回键，并且是否还有前一页
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {

            //当前的Activity不销毁，返回到上一个Web页面
            webview.goBack();
            // Returning true consumes the key, so the activity stays open while the history has
            // pages left.
            return true;
        }
        //没有前一页时返回键关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Without this branch, a back press on the first page would fall through to the
            // default handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
