/*
 * The constructor builds the whole dialog: no title, a white column, and one centred row per
 * choice, with the current choice in blue. showPopupWindow shows the dialog and then pins its
 * window to the bottom at full width. A tap closes the dialog and sends the listener the row's raw
 * value rather than its label.
 */
package com.dravevel.view.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevel.scenic.zjy.R;

/**
 * A filter's choices sliding up from the bottom: "全部" and then each option, the current one
 * marked. Picking one closes it and hands the listener the option, or "" for "全部".
 */
public class BottomPopupElectronAnBao {

    public interface OnPopListener {
        void setType(String type);
    }

    private final Dialog dialog;

    public BottomPopupElectronAnBao(Activity activity, String current, String[] options, final OnPopListener listener) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        // Puts "" in front of the options, so {"未处理", "已处理"} becomes {"", "未处理", "已处理"} and the
        // first row is the all choice.
        String[] choices = new String[options.length + 1];
        choices[0] = "";
        System.arraycopy(options, 0, choices, 1, options.length);
        // 14 dp converted to pixels, applied to all four sides of each row.
        int padding = Math.round(14 * activity.getResources().getDisplayMetrics().density);
        for (final String choice : choices) {
            TextView item = new TextView(activity);
            item.setText(choice.isEmpty() ? "全部" : choice);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            // A null current counts as "", which marks the all row.
            boolean selected = choice.equals(current == null ? "" : current);
            item.setTextColor(ContextCompat.getColor(activity, selected ? R.color.textBlue : R.color.text));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the dialog before calling the listener, so the listener runs with
                    // the popup already closing.
                    dialog.dismiss();
                    listener.setType(choice);
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(list);
    }

    public void showPopupWindow() {
        dialog.show();
        Window window = dialog.getWindow();
        // Sets gravity and size after show, once the dialog has its window.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
