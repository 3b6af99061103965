// Stand-in for the Xiaomi mediation ad service: no ad network here; it answers on the device itself.
package com.xiaomi.ad.mediation;

import android.app.Activity;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageHeight;
    public int imageWidth;
    public int videoOrientation;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public Activity insertActivity;
    public Activity rewardVideoActivity;

    public static class Orientation {
        public static final int ORIENTATION_HORIZONTAL = 0;
        public static final int ORIENTATION_VERTICAL = 1;
    }

    public void setInsertActivity(Activity activity) {
        insertActivity = activity;
    }

    public void setRewardVideoActivity(Activity activity) {
        rewardVideoActivity = activity;
    }
}
