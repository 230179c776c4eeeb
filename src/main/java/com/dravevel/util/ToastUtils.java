/*
 * Both public methods go through show, which posts the toast to a handler on the main looper and
 * builds it there with the context kept by Utils. Utils.init must have run before the first toast.
 * Each call returns at once, and the toast appears when the main thread gets to it.
 */
package com.dravevel.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread: they are shown on the main thread.
 */
public class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main thread, using the message and duration captured when the
                // toast was posted.
                Toast.makeText(Utils.getContext(), msg, duration).show();
            }
        });
    }
}
