/*
 * Translates between filter labels and server values by position. A label's index in a ConstUtils
 * array picks the value at the same index in a private value array, and the reverse lookup works
 * the same way. Screens use this both to show an item's state and to build filter requests, so
 * reordering either array breaks both directions. The other methods are small screen helpers:
 * per-status colors and pictures, starting a screen, a pick list, fitting the map camera, and
 * today's date.
 */
package com.dravevel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.dravevel.scenic.zjy.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Helpers shared by the patrol, management and advice screens: the labels of event and advice
 * states and what the filters send for them, opening a screen, a list picker, fitting the map.
 * <p>
 * An event's status: 0 waits to be assigned, -1 is being handled, 1 is handled. Its type is
 * "protalEvent_n", n the place of the label in ConstUtils.RightStrArr counted from 1. Advice:
 * isHandle 0 or 1; type 1 complaint, 2 suggestion, 3 question.
 */
public class ComUtils {

    /**
     * Kept in the same order as ConstUtils.CenterStrArr, so "0" pairs with its first label, "-1"
     * with the second and "1" with the third.
     */
    private static final String[] STATUS_VALUES = {"0", "-1", "1"};
    /**
     * Paired by index with AdviceStrArr, and the next array with AdviceStrArrR. map reads to[i]
     * for the i it finds in from, so each pair must match in length and order.
     */
    private static final String[] ADVICE_HANDLE_VALUES = {"0", "1"};
    private static final String[] ADVICE_TYPE_VALUES = {"1", "2", "3"};
    private static final String EVENT_TYPE = "protalEvent_";

    public interface onBackListener {
        void getItem(int pos, String item);
    }

    /** The value standing at the place of key in from, or "" when key is not there. */
    private static String map(String[] from, String[] to, String key) {
        // A linear search in which the first equal entry wins, so a duplicated key maps to its
        // first partner. A null key never matches, because equals is called on the array entry.
        for (int i = 0; i < from.length; i++) {
            if (from[i].equals(key)) {
                return to[i];
            }
        }
        return "";
    }

    /** An event's status as shown. */
    public static String getStatusType(int status) {
        String label = map(STATUS_VALUES, ConstUtils.CenterStrArr, String.valueOf(status));
        // An unknown status such as 2 finds no label and gets the fallback text instead of "".
        return label.isEmpty() ? "未知" : label;
    }

    /** The label of a status filter value; "" (all) for no filter. */
    public static String getStatusType2(String status) {
        return map(STATUS_VALUES, ConstUtils.CenterStrArr, status);
    }

    /** The status filter value of a label; "" (all) for another label. */
    public static String getStatusStr(String label) {
        // For example, CenterStrArr[1] gives "-1".
        return map(ConstUtils.CenterStrArr, STATUS_VALUES, label);
    }

    /** The event type filter value of a label; "" (all) for another label. */
    public static String getEventStr(String label) {
        for (int i = 0; i < ConstUtils.RightStrArr.length; i++) {
            if (ConstUtils.RightStrArr[i].equals(label)) {
                // Types count from 1, not 0: the third label of RightStrArr gives "protalEvent_3".
                return EVENT_TYPE + (i + 1);
            }
        }
        return "";
    }

    /** The label of an event type; "" for no type. */
    public static String getEventStr2(String eventType) {
        for (int i = 0; i < ConstUtils.RightStrArr.length; i++) {
            // Builds each candidate type string and compares it. With seven labels,
            // "protalEvent_0" or "protalEvent_8" finds nothing.
            if ((EVENT_TYPE + (i + 1)).equals(eventType)) {
                return ConstUtils.RightStrArr[i];
            }
        }
        return "";
    }

    public static int getStatusImg(int status) {
        // Anything other than 1 or -1, including 0 and unknown codes, gets the waiting picture.
        // getStatusTextColor makes the same three-way choice.
        return status == 1 ? R.drawable.ele_status_done : status == -1 ? R.drawable.ele_status_doing : R.drawable.ele_status_wait;
    }

    public static int getStatusTextColor(Context context, int status) {
        return ContextCompat.getColor(context, status == 1 ? R.color.ele_status_done : status == -1 ? R.color.ele_status_doing : R.color.ele_status_wait);
    }

    /** Events still open stand out in red. */
    public static int getStatusBtnBg(int status) {
        return status == 1 ? R.drawable.bg_textview : R.drawable.bg_status_red;
    }

    public static String getStatusTypeAdvice(String isHandle) {
        return map(ADVICE_HANDLE_VALUES, ConstUtils.AdviceStrArr, isHandle);
    }

    public static String getStatusAdviceStr(String label) {
        return map(ConstUtils.AdviceStrArr, ADVICE_HANDLE_VALUES, label);
    }

    public static String getStatusTypeAdviceRight(String type) {
        return map(ADVICE_TYPE_VALUES, ConstUtils.AdviceStrArrR, type);
    }

    public static String getStatusAdviceStrR(String label) {
        return map(ConstUtils.AdviceStrArrR, ADVICE_TYPE_VALUES, label);
    }

    /** Opens the screen of activity's class with the extras in bundle. */
    public static void hrefActivity(Context context, Activity activity, Bundle bundle) {
        // Only the class of activity is read; the instance itself is not started or touched.
        Intent intent = new Intent(context, activity.getClass());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /** A list of items to pick one from; the listener hears its place and text. */
    public static void showPicker(Activity activity, final String[] items, final onBackListener listener) {
        new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped index into items, so the listener gets the matching text.
                // The dialog closes itself after the tap.
                listener.getItem(which, items[which]);
            }
        }).show();
    }

    /** Moves the camera to show every marker and, when known, the current location. */
    public static void maoToCenter(AMap aMap, List<Marker> markers, LatLng location) {
        // With nothing to include there are no bounds to fit, so the camera stays as it is.
        if (markers.isEmpty() && location == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        if (location != null) {
            builder.include(location);
        }
        // 150 is the padding in pixels kept around the bounds.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
    }

    /** This month, yyyy-MM. */
    public static String getNowData() {
        return DateUtil.formatDate(new Date(), "yyyy-MM");
    }

    /** Today, yyyy-MM-dd. */
    public static String getNowYearNoMill() {
        return DateUtil.formatDate(new Date(), "yyyy-MM-dd");
    }

    /**
     * A frame of the video at url (a file or a web address) as a picture of MediaStore's MINI_KIND
     * size (at most 512 px), the kind the callers ask for; null when it can't be read.
     */
    public static Bitmap createVideoThumbnail(String url, int kind) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Addresses starting with "http", https included, go through the overload that takes
            // headers. Anything else is treated as a local path.
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            // A source that can't be opened or read throws, leaving bitmap null, so null is
            // returned below.
            LogUtils.e(e.toString());
        } finally {
            try {
                // release runs on every path, and its own failure is only logged so the frame can
                // still be returned.
                retriever.release();
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }
        if (bitmap == null) {
            return null;
        }
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max > 512) {
            // Shrinks the longer side to 512 and keeps the ratio, so a 1920x1080 frame becomes
            // 512x288.
            float scale = 512f / max;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(scale * bitmap.getWidth()), Math.round(scale * bitmap.getHeight()), true);
        }
        return bitmap;
    }
}
