/*
 * Hosts the Unity player as the activity's whole content view and forwards lifecycle, focus,
 * memory and input events to it. It also drives the platform login, the exit dialog, analytics and
 * two ad formats. createAd preloads an interstitial and a reward video into the two LiveData
 * fields; showing either one clears its field in onAdShown and starts the next load, and a failed
 * load retries at once. Interstitials can be requested by the 40-second handler loop from
 * showtimer, by the repeating Timer from ad(), and by the public trigger methods, which share the
 * 60-second gate in check_Time.
 */
package com.Velnero.BlockCraft3D;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.r.k.d.q;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.Timer;
import java.util.TimerTask;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer; // don't change the name of this variable; referenced from native code
    /**
     * Nothing in this class assigns it, so it stays true unless set from outside.
     */
    public boolean isHorizontal = true;//广告横竖版
    /**
     * Time in ms of the last call that check_Time accepted. Zero lets the next check pass, which
     * is why the paths that find no ad reset it to 0.
     */
    public long lastTime1;//时间戳
    /**
     * Set in onCreate and used as the activity by the ad objects and callbacks. Because it is
     * static, it points at the most recently created instance.
     */
    public static UnityPlayerActivity act;//当前act
    public static String TAG = "oh";//日志TAG
    private static final int ID_PAYMENT = 10000;//计费点ID
    /**
     * Evaluated once when the instance is constructed, before onCreate. ad() calls q.Control()
     * again and does not read this field.
     */
    public int num = q.Control();//广告开关值 0时关闭广告，非0开启广告
    private final String AD_HORIZONTAL_TAG_ID = "YOUR_REWARD_AD_TAG_ID";//横版视频广告位id
    private MMAdRewardVideo mAdHorRewardVideo;//横版视频广告
    private final String HOR_AD_TAG_ID = "YOUR_INTERSTITIAL_AD_TAG_ID";//横(竖)版视插屏广告告位id
    private MMAdFullScreenInterstitial mHorFullScreenInterstitialAd;//横(竖)版插页广告
    /**
     * Holds a loaded reward video until onAdShown clears it. While it is null, showReward returns
     * without showing anything.
     */
    public MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();//横版视频广告变量
    /**
     * Non-null means an interstitial is ready. Each caller in this class checks it before calling
     * showInterstitialAd, which assumes it is set.
     */
    public MutableLiveData<MMFullScreenInterstitialAd> mAd1 = new MutableLiveData<>();//横(竖)版插页广告变量
    /**
     * Built during instance construction on the main thread, so the runnables showtimer posts also
     * run there. onDestroy removes all of its pending callbacks.
     */
    private final Handler handler = new Handler();
    /**
     * Assigned in ad() and cancelled in onDestroy.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        act = this;
        // Passes the launch intent's "unity" extra through the overridable hook and writes the
        // result back, so the player created next sees the same value in the intent.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        MultiDex.install(this);
        login();
        // Must run before ad(), showtimer() or any trigger method, because loadInterstitial uses
        // the interstitial object that createAd builds.
        createAd();
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "xiaomi", UMConfigure.DEVICE_TYPE_PHONE, null);

        //版本判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上
            // Each branch calls ad() exactly once, whether the permission is already granted, only
            // just requested, or the device is below API 26. The permission result is not awaited.
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) { //动态请求权限
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);//权限请求code
                Log.e("aaaa", "未授权,去授权");
                ad();
            } else {
                Log.e("aaaa", "已授权...");
                ad();
                Log.e("开关", "==========");
            }
        } else {//8.0以下
            Log.e("aaaa", "版本<=8.0");
            ad();
            Log.e("开关", "==========");
        }

        q.t(this,this,"591049","2030");
        // Starts the self-rescheduling interstitial loop, which runs alongside ad()'s timer as a
        // second periodic source.
        showtimer();
    }

    public void showtimer(){
        Log.e(TAG, "马上来广告啦" );
        // Each run posts the next run before returning, so the loop repeats every 40,000 ms until
        // onDestroy clears the handler. It never consults check_Time.
        handler.postDelayed(new Runnable() {
            public void run() {
                Log.e(TAG, "能触发不:2 ");
                if(mAd1.getValue() != null){
                    showInterstitialAd();
                    showtimer();
                }else {
                    Log.e(TAG, "run: value is null");
                    // Clears the 60-second gate so that an attempt which showed nothing does not
                    // lock out the next trigger.
                    lastTime1 = 0;
                    loadInterstitial();
                    showtimer();

                }
            }
        }, 40000);
    }

    /**
     * Shows a ready interstitial at most once per 60-second window and otherwise starts a load.
     */
    public void BtnClick() {
        Log.e(TAG, "PlayBtn: ");
        Log.e(TAG, "PlayBtn: " + lastTime1);
        // check_Time both tests the gap and records the time. For example, after a call accepted
        // at t=0, a call at t=30 s is dropped, while a call at t=60 s passes and moves the mark.
        if (check_Time()) {
            Log.e(TAG, "PlayBtn: 1");
            // Moves to the UI thread because showInterstitialAd and the load callback update
            // MutableLiveData, whose setValue must run on the main thread.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mAd1.getValue() != null) {
                        showInterstitialAd();
                    }else {
                        Log.e(TAG, "run: value is null");
                        // With nothing shown, the gate is reopened so the next call can try again
                        // as soon as the load finishes.
                        lastTime1 = 0;
                        loadInterstitial();

                    }

                }
            });
        }
    }

    /**
     * Runs the same gated show-or-load sequence as BtnClick and differs only in what it logs.
     */
    public void GamePause() {
        Log.e(TAG, "GamePause: ");
        Log.e(TAG, "GamePause: " + lastTime1);
        if (check_Time()) {
            Log.e(TAG, "GamePause: 1");
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "广告要来啦");
                    if(mAd1.getValue() != null) {
                        showInterstitialAd();
                    }else {
                        Log.e(TAG, "run: value is null");
                        lastTime1 = 0;
                        loadInterstitial();

                    }
                }
            });
        }
    }

    /**
     * Runs the same gated show-or-load sequence, sharing lastTime1 with the other triggers. A
     * GameEnd that comes within 60 s of a GamePause is therefore dropped.
     */
    public void GameEnd() {
        Log.e(TAG, "GameEnd: ");
        Log.e(TAG, "GameEnd: " + lastTime1);

        if (check_Time()) {
            Log.e(TAG, "GameEnd: 1");
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mAd1.getValue() != null) {
                        showInterstitialAd();
                    }else {
                        Log.e(TAG, "run: value is null");
                        lastTime1 = 0;
                        loadInterstitial();

                    }
                }
            });
        }
    }

    public void GameQuit() {
        // Shows the platform exit dialog. Only code 10001 finishes the activity and then ends the
        // process through System.exit(0); any other code leaves the game running.
        MiCommplatform.getInstance().miAppExit(act, new OnExitListner() {
            @Override
            public void onExit(int errorcode) {
                Log.e("errorCode===", errorcode + "");
                if (errorcode == 10001) {
                    finish();
                    System.exit(0);
                }

            }
        });
    }

    /**
     * Another entry to the shared gated sequence; it has the same 60-second window and the same
     * reset when no ad is ready.
     */
    public void jishu() {
        Log.e(TAG, "能触发不");

        if (check_Time()) {
            Log.e(TAG, "能触发不: 1");
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "能触发不:2 ");
                    if(mAd1.getValue() != null) {
                        showInterstitialAd();
                    }else {
                        Log.e(TAG, "run: value is null");
                        lastTime1 = 0;
                        loadInterstitial();

                    }
                }
            });
        }
    }

    /**
     * Creates a new Timer on every call. When q.Control() returns 0, nothing is scheduled and the
     * timer stays idle.
     */
    public void ad() {
        timer = new Timer();
        Log.e("zzz", "ad: " + q.Control());
        if (q.Control() != 0) {
            // The first run comes after 15,000 ms, then one every q.endsaShow() seconds, so a
            // value of 30 gives a 30,000 ms period. The period is read once here, and a result of
            // 0 or less makes schedule throw IllegalArgumentException.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on the timer's own thread, so the body is posted to the UI
                    // thread before it reads or shows mAd1.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(TAG, "=======");
                            Log.e(TAG, "MainThread" + q.endsaShow());
                            Log.e(TAG, "MainThread1" + q.time_Contorl());
                            if (mAd1.getValue() != null) {
                                showInterstitialAd();
                            } else {
                                // Unlike the trigger methods, this path neither checks nor resets
                                // lastTime1.
                                loadInterstitial();
                            }
                        }
                    });
                }
            }, 15000, q.endsaShow() * 1000);
        }
    }

    /**
     * Builds both ad objects for this activity and starts the first load of each. Every later load
     * and show depends on these objects already existing.
     */
    public void createAd() {
        mHorFullScreenInterstitialAd = new MMAdFullScreenInterstitial(act, HOR_AD_TAG_ID);
        mHorFullScreenInterstitialAd.onCreate();

        mAdHorRewardVideo = new MMAdRewardVideo(act, AD_HORIZONTAL_TAG_ID);
        mAdHorRewardVideo.onCreate();
        loadInterstitial();

        loadRewardAd();
    }

    /*isHorizontal：true为横版，false为竖版
       插屏广告只在横版时加载
    */
    public void loadInterstitial() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;//是否支持 Deeplink（用于应用跳转）
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.setInsertActivity(act);
        if (isHorizontal) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        }



        // Only the horizontal case issues a load. When isHorizontal is false, the config is built
        // and then dropped, and mAd1 stays null.
        if (isHorizontal) {
            mHorFullScreenInterstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                    Log.e(TAG, "加载成功~ ");
                    // A null ad is treated like a failure and triggers another load.
                    if (ad != null) {
                        mAd1.setValue(ad);
                    } else {
                        Log.e(TAG, "onFullScreenInterstitialAdLoaded 为空");
                        loadInterstitial();
                    }
                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                    Log.e(TAG, "插屏加载失败： " + mmAdError);
                    // Retries at once through the same method. There is no attempt count, so
                    // requests continue until one succeeds.
                    loadInterstitial();
                }
            });
        }

    }

    /*horizontal：横版
       vertical：竖版
    */
    public void loadRewardAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; //是否支持 Deeplink（用于应用跳转）
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;

        // Reward details sent with every request: one unit named 金币 for a fixed user id.
        adConfig.rewardCount = 1;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(act);
        // Both branches use the same ad object and the same listener logic; only videoOrientation
        // differs.
        if (isHorizontal) {//横版视频广告
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mAdHorRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                    if (ad != null) {
                        // Kept for showReward until onAdShown clears it and starts the next load.
                        mAd.setValue(ad);
                    } else {
                        loadRewardAd();
                    }
                }

                @Override
                public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                    Log.e(TAG, "视频加载失败: " + mmAdError);
                    loadRewardAd();
                }
            });
        } else {//竖版视频广告
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mAdHorRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                    if (ad != null) {
                        mAd.setValue(ad);
                    } else {
                        loadRewardAd();
                    }
                }

                @Override
                public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                    Log.e(TAG, "视频加载失败: " + mmAdError);
                    loadRewardAd();
                }
            });
        }

    }


    /**
     * Starts the platform login for this activity. The result code is only logged, with its own
     * message for 0 and for -102, and nothing else in this class depends on it.
     */
    public void login() {
        MiCommplatform.getInstance().miLogin(UnityPlayerActivity.this, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                switch (code) {
                    case 0:
                        Log.e(TAG, "finishLoginProcess: ");
                        break;
                    case -102:
                        Log.e(TAG, "finishLoginProcess: -102");
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // To support deep linking, we need to make sure that the client can get access to
        // the last sent intent. The clients access this through a JNI api that allows them
        // to get the intent set on launch. To update that after launch we have to manually
        // replace the intent with the one caught here.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    // Quit Unity
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        // The timer is never null here, because every branch of onCreate calls ad(). Handler
        // callbacks are removed first so the 40-second loop cannot fire against a destroyed
        // player.
        timer.cancel();
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        MobclickAgent.onPause(this);
    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        MobclickAgent.onResume(this);
    }

    // Start Unity
    @Override
    protected void onStart() {
        super.onStart();
        mUnityPlayer.start();
    }

    // Stop Unity
    @Override
    protected void onStop() {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is forwarded as low memory; milder trim levels are
        // ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }


    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE key events go straight to the player. All other key events take the
        // normal dispatch path, which reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here and never reaches the player. The exit dialog decides what
        // happens: only code 10001 kills the process, and any other code keeps the game running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /**
             * 显示退出对话框， Activity Context, 退出回调
             */
            MiCommplatform.getInstance().miAppExit(act, new OnExitListner() {

                public void onExit(int code) {
                    if (code == 10001) {

                        android.os.Process.killProcess(android.os.Process.myPid());

                    }
                }
            });
            return true;
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * A hook for subclasses. Returning the input unchanged leaves the launch arguments as they
     * were, and a null extra stays null.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    //横竖屏激励视频广告回调
    public void showReward() {
        // Returns without doing anything when no reward video has loaded yet, so callers need no
        // null check.
        if (mAd.getValue() == null) return;
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
            }

            // Clearing and reloading when the ad is shown, rather than when it closes, starts
            // loading the next video while this one is still on screen.
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                mAd.setValue(null);
                loadRewardAd();
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                Log.e(TAG, "onAdError: " + mmAdError);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG, "onAdVideoComplete: ");
                // The reward is sent on video completion to the Unity object ADS, method
                // AddtimeCallBack. A skipped video or the onAdReward callback sends nothing.
                mUnityPlayer.UnitySendMessage("ADS", "AddtimeCallBack", "");
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG, "onAdVideoSkipped: ");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG, "onAdClosed: ");
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Log.e(TAG, "onAdReward: ");
            }

        });
        // The listener is attached before showAd so that onAdShown can clear mAd and start the
        // reload.
        mAd.getValue().showAd(act);//show
    }

    //横竖屏插屏广告回调
    public void showInterstitialAd() {
       // Assumes mAd1 holds an ad. Each caller checks this first, and a null value here would
       // throw NullPointerException.
       mAd1.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // Clearing mAd1 as soon as the ad is shown stops the two periodic sources from
                // showing the same ad twice, and the reload refills it for the next request.
                mAd1.setValue(null);
                loadInterstitial();
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                Log.e(TAG, "onAdRenderFail: ");
            }
        });
        mAd1.getValue().showAd(act);//show
    }

    //控制调用安全间隔时间
    public boolean check_Time() {
        // Compares the current time with the last accepted time and stores the current time only
        // when the check passes, so with lastTime1 at 0 the first call always passes. For example,
        // after a call accepted at 100,000 ms, a call at 150,000 ms is refused (a gap of 50,000)
        // and leaves the mark unchanged, while one at 160,000 ms passes.
        if (System.currentTimeMillis() - lastTime1 >= 60000L) {
            lastTime1 = System.currentTimeMillis();
            return true;
        }
        return false;
    }

}
