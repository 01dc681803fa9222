/*
 * Posted by JavascriptBridge.back onto BaseActivity.handler, so the WebViewActivity's back
 * handling runs on that handler's thread.
 */
package com.valrovan.sdk.activity;

class BackPressTask implements Runnable {

    final JavascriptBridge bridge;

    BackPressTask(JavascriptBridge bridge) {
        super();
        this.bridge = bridge;
    }

    @Override
    public void run() {

        bridge.activity.onBackPressed();

    }

}
