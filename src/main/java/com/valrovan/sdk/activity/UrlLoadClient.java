/*
 * Logs each navigation and loads it in the same WebView. Returning true marks the URL as handled
 * here, so no other app takes over the link.
 */
package com.valrovan.sdk.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrovan.sdk.util.LogUtil;

class UrlLoadClient extends WebViewClient {

    final WebViewActivity activity;

    UrlLoadClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d(LogUtil.TAG, "回调url---->" + url);
        view.loadUrl(url);
        return true;
    }

}
