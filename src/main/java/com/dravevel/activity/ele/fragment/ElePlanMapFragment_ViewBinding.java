/*
 * Fills the fragment's two annotated view fields from the inflated layout and clears them again on
 * unbind. findRequiredViewAsType fails if either id is absent from the layout or has a different
 * view type.
 */
package com.dravevel.activity.ele.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravevel.scenic.zjy.R;
import com.dravevel.view.map.MapContainer;

public class ElePlanMapFragment_ViewBinding implements Unbinder
{
    private ElePlanMapFragment target;

    @UiThread
    public ElePlanMapFragment_ViewBinding(ElePlanMapFragment target, View source)
    {
        this.target = target;

        target.mapcontainer = Utils.findRequiredViewAsType(source, R.id.mapcontainer1, "field 'mapcontainer'", MapContainer.class);
        target.mImgBtnJoinBigMap = Utils.findRequiredViewAsType(source, R.id.activity_electron_an_imgbtn_JoinBigMap, "field 'mImgBtnJoinBigMap'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        ElePlanMapFragment target = this.target;
        // Unbinding may happen only once: the first call clears the target, so a second call finds
        // null and throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mapcontainer = null;
        target.mImgBtnJoinBigMap = null;

    }
}
