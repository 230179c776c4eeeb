// Stand-in for SmartRefreshLayout's classic header: a text line with the refresh state and the last update time.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends TextView implements RefreshHeader {
    private DateFormat mTimeFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);
    private Date mLastUpdate = new Date();
    private boolean mRefreshing;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        updateText();
    }

    /** The format applied to the time of the last finished refresh. */
    public ClassicsHeader setTimeFormat(DateFormat format) {
        mTimeFormat = format;
        updateText();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            setTextColor(colors[1]);
        }
    }

    @Override
    public void onRefreshStateChanged(boolean refreshing) {
        if (mRefreshing && !refreshing) {
            mLastUpdate = new Date();
        }
        mRefreshing = refreshing;
        updateText();
    }

    private void updateText() {
        // Only two states are shown. The library's header also has release-to-refresh and
        // refresh-finished texts, plus an arrow or progress icon.
        setText((mRefreshing ? "正在刷新..." : "下拉可以刷新") + "\n" + mTimeFormat.format(mLastUpdate));
    }
}
