/*
 * Returns a cancelable builder holding only a message, not yet shown, so callers can add buttons
 * before show().
 */
package com.dravevel.net_module;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The builder of a waiting dialog that shows a message.
 */
public class ShowDialog {

    public static AlertDialog.Builder getDialog(Context context, String msg) {
        return new AlertDialog.Builder(context).setMessage(msg).setCancelable(true);
    }
}
