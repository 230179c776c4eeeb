/*
 * A builder. create returns a fresh instance, the setters record the limit and the preselected
 * paths, and start packs them into an intent for MultiImageSelectorActivity. The limit sent is
 * count while multi is set and 1 otherwise. multi starts as true and nothing here clears it, so
 * count always applies.
 */
package com.dravevel.view.imgselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the picture picker; the caller's onActivityResult gets the picked paths as the
 * "select_result" string list.
 */
public class MultiImageSelector {

    /**
     * Nine pictures unless count changes it.
     */
    private int count = 9;
    private boolean multi = true;
    private ArrayList<String> origin;

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /** The picker offers the album only; the callers take photos with the camera themselves. */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    /** The most pictures that can be picked. */
    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    /** The pictures shown as picked already. */
    public MultiImageSelector origin(ArrayList<String> images) {
        origin = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, multi ? count : 1);
        if (origin != null) {
            // The list goes into the intent as given. The activity starts with these paths picked
            // and counts them against the limit.
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, origin);
        }
        // The picked paths arrive in onActivityResult under this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
