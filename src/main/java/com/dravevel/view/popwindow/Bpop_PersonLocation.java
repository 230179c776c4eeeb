/*
 * Looks the person up once in the constructor, turning the index string into a list position. It
 * then builds a title-less dialog of four text rows from that person's fields. showPopupWindow
 * shows the dialog and pins its window to the bottom at full width. Later changes to the list or
 * the person don't reach a dialog already built.
 */
package com.dravevel.view.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravevel.entity.ElePersonBean;
import com.dravevel.scenic.zjy.R;

import java.util.List;

/**
 * One person of the map sliding up from the bottom: name, department, phone and when the position
 * was taken. The person is the one at index (a marker's title) in persons.
 */
public class Bpop_PersonLocation {

    private final Dialog dialog;

    public Bpop_PersonLocation(Activity activity, List<ElePersonBean.DatasBean> persons, String index) {
        // index must be a decimal string within the list's bounds. Otherwise parseInt throws
        // NumberFormatException, or get throws IndexOutOfBoundsException, and either one comes out
        // of the constructor.
        ElePersonBean.DatasBean person = persons.get(Integer.parseInt(index));
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        // 16 dp in pixels around the block. A quarter of it goes above and below each line.
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        rows.setPadding(padding, padding, padding, padding);
        // The name stands alone and the other fields get labels. Since those are built by
        // concatenation, a null field shows as the text null.
        String[] lines = {person.getName(), "部门：" + person.getDepartment(), "电话：" + person.getPhone(), "定位时间：" + person.getTime()};
        for (int i = 0; i < lines.length; i++) {
            TextView line = new TextView(activity);
            line.setText(lines[i]);
            // The first line, the name, uses the main text colour at 18 sp. The rest are grey at
            // 14 sp.
            line.setTextColor(ContextCompat.getColor(activity, i == 0 ? R.color.text : R.color.blackGray));
            line.setTextSize(i == 0 ? 18 : 14);
            line.setPadding(0, padding / 4, 0, padding / 4);
            rows.addView(line);
        }
        dialog.setContentView(rows);
    }

    public void showPopupWindow() {
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
