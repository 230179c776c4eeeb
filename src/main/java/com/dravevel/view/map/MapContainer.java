/*
 * Sees each touch before its children do. From the first finger down until up or cancel, it tells
 * the scroll view not to take the gesture and turns off pull-to-refresh, then restores both. It
 * never intercepts, so the map child gets every event. Until setScrollView is called, the
 * container changes nothing.
 */
package com.dravevel.view.map;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * Holds a map inside a scrolling page: while a finger is on the map, the page neither scrolls nor
 * starts a pull to refresh, so the gesture moves the map.
 */
public class MapContainer extends RelativeLayout {

    private ScrollView scrollView;
    private SwipeRefreshLayout refreshLayout;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The refresh layout may be null. */
    public void setScrollView(ScrollView scrollView, SwipeRefreshLayout refreshLayout) {
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Any action other than UP or CANCEL, including down, move and extra pointers, counts as a
        // finger on the map.
        boolean onMap = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        if (scrollView != null) {
            // Disallowing interception on the scroll view keeps it from taking over a vertical
            // drag.
            scrollView.requestDisallowInterceptTouchEvent(onMap);
        }
        if (refreshLayout != null) {
            refreshLayout.setEnabled(!onMap);
        }
        // Returning false passes every event on to the map.
        return false;
    }
}
