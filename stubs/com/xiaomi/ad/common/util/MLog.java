// Stand-in for the Xiaomi mediation ad service: no ad network here; it answers on the device itself.
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
