/*
 * Keeps the one visible dialog in a static field. Showing a new dialog first cancels the old one.
 * Cancelling clears the field, so a second cancel, or a cancel with nothing shown, does nothing.
 */
package com.dravevel.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravevel.scenic.zjy.R;

/**
 * The waiting dialog shown while a request or an upload runs; one at a time.
 */
public class LoadingDialog {

    /**
     * Holds the activity it was built with until cancelled.
     */
    private static Dialog dialog;

    public static Dialog showDialogForLoading(Activity activity) {
        cancelDialogForLoading();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading2, null);
        ((TextView) view.findViewById(R.id.id_tv_loading_dialog_text)).setText("加载中...");
        dialog = new Dialog(activity, R.style.CustomProgressDialog);
        // The back key cancels it, but a touch outside does not. Cancelling with back leaves this
        // field set until the next show or cancel call.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    public static void cancelDialogForLoading() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
