// Stand-in for the Unity Ads SDK, which is not served here: it keeps the calls this app makes,
// needs no network and shows no ad.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public class UnityAds {
    private static boolean initialized;

    public static void initialize(Context context, String gameId, boolean testMode) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void load(String placementId) {
    }

    public static void show(Activity activity, String placementId) {
    }
}
