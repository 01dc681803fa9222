/*
 * WebView calls back() off the main thread, so it only posts a BackPressTask to
 * BaseActivity.handler, which then runs the activity's back handling.
 */
package com.valrovan.sdk.activity;

import android.webkit.JavascriptInterface;

/**
 * This is the object page scripts reach as "valrovanJS".
 */
class JavascriptBridge implements WebViewActivity.JavascriptListener {

    final WebViewActivity activity;

    JavascriptBridge(WebViewActivity webViewActivity) {
        super();
        this.activity = webViewActivity;
    }

    @Override
    @JavascriptInterface
    public void back() {
        BaseActivity.handler.post(new BackPressTask(this));
    }

}
