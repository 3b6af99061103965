// Stand-in for the Xiaomi mediation ad service: no ad network here; it answers on the device itself.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
    private final String tagId;

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public MMAdFullScreenInterstitial(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
        Log.i("MiAd", "interstitial " + tagId + " created");
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        Log.i("MiAd", "interstitial " + tagId + " loading");
        // Always answers with a loaded ad on the next main-looper pass and never reports a load
        // error, unlike the network-backed service.
        new Handler(Looper.getMainLooper()).post(() -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(tagId)));
    }
}
