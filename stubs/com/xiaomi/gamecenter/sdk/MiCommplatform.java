// Stand-in for the Xiaomi game center: no account service here; the exit dialog is a plain AlertDialog.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Collections;

public class MiCommplatform {
    private static final String TAG = "MiGameCenter";
    public static final int LOGIN_FAILED = -102;
    public static final int EXIT_CONFIRMED = 10001;
    public static final int EXIT_CANCELLED = 10002;
    private static final MiCommplatform instance = new MiCommplatform();
    private MiAppInfo appInfo;

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance.appInfo = appInfo;
        Log.i(TAG, "init " + appInfo);
        listener.onMiSplashEnd();
        listener.finishInitProcess(Collections.emptyList(), 0);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    /**
     * Always answers LOGIN_FAILED at once with a null account, without the real game center's
     * sign-in flow.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.i(TAG, "login for " + appInfo + ": no account service");
        listener.finishLoginProcess(LOGIN_FAILED, null);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", (dialog, which) -> listener.onExit(EXIT_CONFIRMED))
                .setNegativeButton("Play on", (dialog, which) -> listener.onExit(EXIT_CANCELLED))
                .show();
    }
}
