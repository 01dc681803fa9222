/*
 * Shows a charge page in a WebView. start stores the url, callback and info in static fields
 * before launching, and onCreate reads them, so the screen must be opened through start. Page
 * script can call valrovanJS.back(), which reaches onBackPressed through JavascriptBridge and
 * BackPressTask. Back then reports chargeFinish with state 0 and closes the screen.
 */
package com.valrovan.sdk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.valrovan.sdk.common.ChargeCallback;
import com.valrovan.sdk.common.ChargeCallbackInfo;
import com.valrovan.sdk.ui.TitleLayout;
import com.valrovan.sdk.util.LogUtil;
import com.valrovan.sdk.util.ResourcesUtil;

public class WebViewActivity extends BaseActivity {

    public ProgressBar progressBar;
    public WebView webView;
    /**
     * These fields are static, so a second start before the first onCreate replaces the url,
     * callback and info.
     */
    public static String url;
    public static ChargeCallback chargeCallback;
    public static ChargeCallbackInfo chargeInfo;
    //js接口的监听器
    JavascriptListener javascriptListener = new JavascriptBridge(this);

    /**
     * 用于实现JS端直接调用的API的接口 <br>
     * 需要留意的是WebView对此方法的调用是在Android主线程外运行的，若要操作UI则须自行切换至UI线程。
     */
    public interface JavascriptListener {

        /**
         * 后退
         */
        void back();
    }

    /**
     * The Intent carries no extras; all data passes through the static fields set first.
     */
    public static void start(Context context, String url, ChargeCallback callback, ChargeCallbackInfo info) {
        WebViewActivity.url = url;
        WebViewActivity.chargeCallback = callback;
        chargeInfo = info;
        Intent intent = new Intent(context, WebViewActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initViews() {
        setContentView(ResourcesUtil.getInstance(this).getLayout("webview_layout"));
        TitleLayout titleLayout = (TitleLayout) findViewById(ResourcesUtil.getInstance(this).getId("webview_title"));
        // chargeInfo must already be set by start, since the title is read from it.
        titleLayout.setTitleText(chargeInfo.title);
        webView = (WebView) findViewById(ResourcesUtil.getInstance(this).getId("webView"));
        progressBar = (ProgressBar) findViewById(ResourcesUtil.getInstance(this).getId("webview_pb"));
        WebSettings ws = webView.getSettings();

        ws.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式。
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setAppCacheEnabled(true);
        // The app cache path is the app's private "database" directory.
        ws.setAppCachePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setSupportZoom(false);// 不能放大缩小
        ws.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()，默认为false
        ws.setBuiltInZoomControls(false);// 是否显示缩放按钮，默认false

        /**** 实现Javascript与android的交互 ***/
        webView.addJavascriptInterface(javascriptListener, "valrovanJS");
        webView.requestFocus();
        // Progress updates go to ProgressChromeClient, and link handling goes to UrlLoadClient.
        webView.setWebChromeClient(new ProgressChromeClient(this));

        webView.setWebViewClient(new UrlLoadClient(this));
        webView.setDrawingCacheEnabled(false);
    }

    @Override
    public void onBackPressed() {
        LogUtil.d(LogUtil.TAG, "onBackPressed-----------");
        // With no callback nothing is reported and state is not touched, but the screen still
        // closes.
        if(chargeCallback != null){
            chargeInfo.state = 0;
            chargeCallback.chargeFinish(chargeInfo);
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // initViews must run first because it assigns webView. The url comes from the static field
        // set by start.
        webView.loadUrl(url);
    }

}
