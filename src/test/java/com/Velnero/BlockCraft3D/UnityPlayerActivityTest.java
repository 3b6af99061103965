/*
 * Checks, under Robolectric, that UnityPlayerActivity hosts the stubbed Unity player, loads and
 * shows the stubbed Xiaomi ads, talks to the stubbed game center and passes Android's lifecycle
 * calls to Unity. The stubs log each call, and most checks count those log lines through logged().
 * Each test first calls start() to build and set up the activity, then drives its handlers and
 * idles the main looper so that the ad loads the stubs post there arrive. After each test,
 * splashNotEnded() clears the static splash flag.
 */
package com.Velnero.BlockCraft3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Set by start(), which one test calls twice; the second call replaces both fields with a new
     * activity.
     */
    private ActivityController<UnityPlayerActivity> screen;
    private UnityPlayerActivity activity;

    @Before
    public void adSwitchOff() {
        // ad()'s Timer runs on real time: switched off, so that no earlier test's timer shows an ad in a later one
        System.setProperty("q.Control", "0");
    }

    @After
    public void splashNotEnded() {
        // static: each test's MyApplication must set it anew
        MyApplication.miSplashEnd = false;
    }

    private void start() {
        // The "-args" value lets gameScreenStartHostsUnityAndLoadsAds check that the launch intent
        // reaches the activity unchanged.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("unity", "-args");
        screen = Robolectric.buildActivity(UnityPlayerActivity.class, launcher).setup();
        activity = screen.get();
    }

    private static void idle() {
        // Runs only the tasks already due, without moving the clock. The ad stubs post their load
        // answers here, so without this step mAd1 and mAd would keep the old ad.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long logged(String tag, String msg) {
        // Counts exact message matches, so a test can tell one call from two.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(msg)).count();
    }

    /** Runs the call and tells whether it showed the held interstitial (a shown one is replaced by a new one). */
    private boolean showsInterstitial(Runnable call) {
        // Read before the call, because the comparison on return is by reference.
        MMFullScreenInterstitialAd held = activity.mAd1.getValue();
        call.run();
        idle();
        // A show that is not followed by a reload fails the test here, rather than making the
        // method return false.
        assertNotNull(activity.mAd1.getValue());
        return activity.mAd1.getValue() != held;
    }

    @Test
    public void appStartInitsAdSdkAndGameCenter() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(1, logged("oh", "mediation config init success"));
        assertEquals(1, logged("Demo", "Init success"));
        assertTrue(MyApplication.miSplashEnd);
        assertNotNull(MyApplication.appInfo);
    }

    @Test
    public void gameScreenStartHostsUnityAndLoadsAds() {
        start();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals("-args", activity.getIntent().getStringExtra("unity"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertNotNull(activity.mAd1.getValue());
        assertNotNull(activity.mAd.getValue());
        assertEquals(1, logged("Unity", "start"));
        assertEquals(1, logged("Unity", "resume"));
    }

    @Test
    public void phoneStateIsAskedForOnlyWhenNotGranted() {
        start();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void signInAnswerReachesFinishLoginProcess() {
        start();
        // -102 is the stub's LOGIN_FAILED, which miLogin always answers, so this line shows the
        // activity passed the code through.
        assertEquals(1, logged("oh", "finishLoginProcess: -102"));
    }

    @Test
    public void shownInterstitialIsReplacedByANewOne() {
        start();
        assertTrue(showsInterstitial(activity::showInterstitialAd));
    }

    @Test
    public void timedInterstitialEvery40sElseOneIsLoaded() {
        start();
        // Each 40-second step of the main clock is expected to show the held interstitial.
        assertTrue(showsInterstitial(() -> ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS)));
        assertTrue(showsInterstitial(() -> ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS)));

        // With no ad held and lastTime1 at 1, the timed pass is instead expected to reset
        // lastTime1 to 0 and load a fresh ad.
        activity.mAd1.setValue(null);
        activity.lastTime1 = 1;
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        idle();
        assertEquals(0, activity.lastTime1);
        assertNotNull(activity.mAd1.getValue());
    }

    @Test
    public void gameEventsShowAnInterstitialAtMostOncePer60s() {
        start();
        for (Runnable event : new Runnable[]{activity::BtnClick, activity::GamePause, activity::GameEnd, activity::jishu}) {
            // A lastTime1 of 0 makes the first event old enough to show an ad; the repeat right
            // after is within 60 s, so it must show nothing.
            activity.lastTime1 = 0;
            assertTrue(showsInterstitial(event));
            assertFalse(showsInterstitial(event));
            // Moving the last show back 60000 ms makes the same event allowed again.
            activity.lastTime1 -= 60000;
            assertTrue(showsInterstitial(event));

            activity.lastTime1 = 0;
            // With no ad held, the event must leave lastTime1 at 0 and start a load, which the
            // idle below delivers.
            activity.mAd1.setValue(null);
            event.run();
            assertEquals(0, activity.lastTime1);
            idle();
            assertNotNull(activity.mAd1.getValue());
        }
    }

    @Test
    public void rewardVideoCompleteReachesTheGameAndReloads() {
        start();
        MMRewardVideoAd held = activity.mAd.getValue();
        activity.showReward();
        activity.showReward(); // asked again right after: none is loaded yet, so none is shown
        idle();
        // There is only one line, because the stub's showAd fires shown, complete, reward and
        // closed in one go, and the second showReward must send nothing.
        assertEquals(1, logged("Unity", "UnitySendMessage ADS AddtimeCallBack "));
        assertNotNull(activity.mAd.getValue());
        // The reload after close gives a new ad object, so "not same" proves it happened.
        assertNotSame(held, activity.mAd.getValue());
    }

    @Test
    public void gameQuitDeclinedKeepsPlaying() {
        start();
        activity.GameQuit();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        // The negative button is the stub's "Play on", which answers EXIT_CANCELLED.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backKeyExitDialogKillsProcessOtherKeysGoToUnity() {
        start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // Both the down and the up event must reach injectEvent, and a key other than back must
        // open no dialog.
        assertEquals(2, ShadowLog.getLogsForTag("Unity").stream().filter(log -> log.msg.startsWith("injectEvent")).count());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button answers EXIT_CONFIRMED; ShadowProcess records the kill instead of
        // ending the test run.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesUnity() {
        start();
        // TRIM_MEMORY_RUNNING_LOW is 10 and TRIM_MEMORY_RUNNING_CRITICAL is 15, so only levels of
        // 15 and above are expected to reach lowMemory, while onLowMemory always does.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(0, logged("Unity", "lowMemory"));
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(1, logged("Unity", "lowMemory"));
        activity.onLowMemory();
        assertEquals(2, logged("Unity", "lowMemory"));

        Intent deepLink = new Intent(Intent.ACTION_VIEW);
        screen.newIntent(deepLink);
        // onNewIntent must call setIntent, or getIntent would still give the launcher intent.
        assertSame(deepLink, activity.getIntent());
        assertEquals(1, logged("Unity", "newIntent " + deepLink));

        screen.windowFocusChanged(true);
        assertEquals(1, logged("Unity", "windowFocusChanged true"));
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        // PORTRAIT is 1 and LANDSCAPE is 2, so 1 + 2 − o turns 1 into 2 and 2 into 1, which makes
        // the configuration really differ.
        turned.orientation = Configuration.ORIENTATION_PORTRAIT + Configuration.ORIENTATION_LANDSCAPE - turned.orientation;
        screen.configurationChange(turned);
        assertEquals(1, ShadowLog.getLogsForTag("Unity").stream().filter(log -> log.msg.startsWith("configurationChanged")).count());

        screen.pause().resume().pause().stop().destroy();
        // Each count includes the resume from start()'s setup, so two pauses and two resumes are
        // expected here.
        assertEquals(2, logged("Unity", "pause"));
        assertEquals(2, logged("Unity", "resume"));
        assertEquals(1, logged("Unity", "stop"));
        assertEquals(1, logged("Unity", "destroy"));
    }
}
