// Stand-in for SmartRefreshLayout's header interface: the view shown above the content while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** Colour values (not resource ids): background first, then text. */
    void setPrimaryColors(int... colors);

    /** Called by the layout when a refresh starts (true) or ends (false). */
    void onRefreshStateChanged(boolean refreshing);
}
