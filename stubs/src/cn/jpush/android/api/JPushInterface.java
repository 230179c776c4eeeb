// Stand-in for the JPush push service (a service that can't run here): keeps whether it was started.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean sDebug;
    private static boolean sStarted;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        sStarted = true;
        log("push started");
    }

    /** True until init has run. */
    public static boolean isPushStopped(Context context) {
        return !sStarted;
    }

    public static void deleteAlias(Context context, int sequence) {
        // This only logs; real JPush removes the alias on its server and reports the result back.
        log("alias deleted");
    }

    private static void log(String message) {
        if (sDebug) {
            Log.d(TAG, message);
        }
    }
}
