/*
 * Base for the SDK's screens: onCreate adds each one to the shared ActivityManager list and
 * onDestroy takes it out, so the list holds the screens created and not yet destroyed. All screens
 * share one Handler bound to the main looper.
 */
package com.valrovan.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.valrovan.sdk.util.ActivityManager;

/**
 * Base of the SDK's screens. Each screen is registered with ActivityManager while it lives.
 */
public class BaseActivity extends Activity {

    /**
     * Runs posted work on the main thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered only after super.onCreate returns, so a screen whose framework onCreate
        // throws is never listed.
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
