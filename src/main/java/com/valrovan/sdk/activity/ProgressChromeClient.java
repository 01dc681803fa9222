/*
 * Mirrors WebView load progress into WebViewActivity's progress bar, hiding the bar at 100 and
 * showing it for any other value.
 */
package com.valrovan.sdk.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    ProgressChromeClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    // 设置加载进度
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Only exactly 100 hides the bar, so a new load that reports a lower value brings it back.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

}
