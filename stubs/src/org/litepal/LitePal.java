// Stand-in for LitePal's entry point: the app only hands it the application context at start, which it keeps.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
