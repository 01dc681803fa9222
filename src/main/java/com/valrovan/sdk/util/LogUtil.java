/*
 * Thin wrappers over android.util.Log: log writes at info level and d at debug level, under the
 * caller's tag.
 */
package com.valrovan.sdk.util;

import android.util.Log;

public class LogUtil {

    public static final String TAG = "ValrovanSdk";

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
