// Stand-in for SmartRefreshLayout's global header factory, used by every SmartRefreshLayout when it is built.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
