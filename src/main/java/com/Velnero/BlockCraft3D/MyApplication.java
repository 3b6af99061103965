/*
 * Initializes the ad mediation SDK and then the game-center SDK when the process starts, and logs
 * the result of each. Both calls share the same app id. Nothing here waits for either callback.
 * The static fields let other classes read the app info and learn whether the game-center splash
 * has ended.
 */
package com.Velnero.BlockCraft3D;

import android.app.Application;
import android.util.Log;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class MyApplication extends Application {
    private String TAG = "oh";
    /**
     * Starts false and becomes true only in the splash-end callback below. Because it is static,
     * it describes the whole process rather than one activity.
     */
    public static boolean miSplashEnd = false;
    public static MiAppInfo appInfo;

    @Override
    public void onCreate() {
        super.onCreate();

        MiMoNewSdk.init(this, "YOUR_MI_APP_ID", getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(), new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        MLog.d(TAG, "mediation config init success");
                    }

                    @Override
                    public void onFailed(int code) {
                        MLog.d(TAG, "mediation config init failed");
                    }
                });

        // Kept in a public static field so the same id and key stay reachable after init without a
        // reference to this application.
        appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");

        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> arg0, int flag) {
                Log.i("Demo", "Init success");
            }

            /**
             * 小米闪屏界面结束
             */
            @Override
            public void onMiSplashEnd() {
                miSplashEnd = true;
            }
        });


    }
}
