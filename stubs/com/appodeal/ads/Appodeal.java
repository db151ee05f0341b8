// Stand-in for the Appodeal ads SDK: types given to initialize count as loaded; a rewarded video plays at once.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int REWARDED_VIDEO = 128;
    /** Ad types passed to show(), in order; for tests. */
    public static final List<Integer> shown = new CopyOnWriteArrayList<>();
    private static volatile int loaded;
    private static volatile RewardedVideoCallbacks callbacks;

    public static void disableNetwork(Context context, String network) { }

    public static void initialize(Activity activity, String appKey, int adTypes) {
        loaded |= adTypes;
        if ((adTypes & REWARDED_VIDEO) != 0 && callbacks != null) callbacks.onRewardedVideoLoaded();
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks c) { callbacks = c; }

    public static boolean isLoaded(int adType) { return (loaded & adType) == adType; }

    public static boolean show(Activity activity, int adType) {
        shown.add(adType);
        // Interstitials are recorded but never shown here and always return false, unlike the real
        // SDK, which displays a loaded interstitial.
        if (adType != REWARDED_VIDEO || !isLoaded(adType)) return false;
        RewardedVideoCallbacks c = callbacks;
        if (c != null) {
            c.onRewardedVideoShown();
            c.onRewardedVideoFinished(1, "reward");
            c.onRewardedVideoClosed(true);
            c.onRewardedVideoLoaded();
        }
        return true;
    }

    public static void onResume(Activity activity, int adType) { }
}
