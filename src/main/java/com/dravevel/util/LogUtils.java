/*
 * Writes to Android's log under one tag unless another is given. String.valueOf makes a null
 * message log as the text "null". t() passes its message to ToastUtils.
 */
package com.dravevel.util;

import android.content.Context;
import android.util.Log;

/**
 * Logging, and t() for a short message to the user.
 */
public class LogUtils {

    private static final String TAG = "scenic";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void t(Context context, String msg) {
        ToastUtils.showShortToast(msg);
    }
}
