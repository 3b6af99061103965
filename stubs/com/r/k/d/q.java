// Stand-in for the remote ad switch: the switch's values come from system properties
// (q.Control, q.endsaShow, q.time_Contorl), with ads on by default.
package com.r.k.d;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class q {
    private static final String TAG = "AdSwitch";

    public static void t(Context context, Activity activity, String appId, String channel) {
        Log.i(TAG, "app id " + appId + ", channel " + channel);
    }

    // 0: ads off, any other value: ads on
    public static int Control() {
        return Integer.getInteger("q.Control", 1);
    }

    // seconds between timed interstitials
    public static int endsaShow() {
        return Integer.getInteger("q.endsaShow", 30);
    }

    public static int time_Contorl() {
        return Integer.getInteger("q.time_Contorl", 60);
    }
}
