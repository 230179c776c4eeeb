/*
 * Builds, shows and returns a two-button dialog. The positive button reports true and the negative
 * one false to the caller's CallBack, and either button closes the dialog.
 */
package com.dravevel.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirm dialog whose answer goes to a callback.
 */
public class DialogUtil {

    public interface CallBack {
        void dialogCallBack(boolean isOk);
    }

    public static AlertDialog showDialog(Context context, String title, String msg, final CallBack callBack) {
        // The dialog stays cancelable, so closing it with back or an outside tap calls neither
        // button and the callback hears no answer.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.dialogCallBack(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.dialogCallBack(false);
                    }
                })
                .create();
        dialog.show();
        // Returned already showing, so the caller can dismiss it later.
        return dialog;
    }
}
