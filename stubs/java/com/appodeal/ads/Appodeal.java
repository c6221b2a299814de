/*
 * Stand-in for the Appodeal ad SDK, which no registry here serves. It shows no real ad: initialize
 * records which ad types are on (none without an app key), show answers whether its type is on,
 * and cache readies a native ad that getNativeAds hands out.
 */
package com.appodeal.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int REWARDED_VIDEO = 128;
    public static final int NATIVE = 512;

    private static int enabledTypes;
    private static final List<NativeAd> readyNativeAds = new ArrayList<>();

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        // Without an app key the network serves no ads of any type.
        enabledTypes = appKey == null || appKey.isEmpty() ? 0 : adTypes;
    }

    /**
     * Unlike the real SDK, no ad has to load first: the answer depends only on the types set at
     * initialize.
     */
    public static boolean show(Activity activity, int adTypes) {
        return (enabledTypes & adTypes) == adTypes;
    }

    public static void cache(Activity activity, int adTypes) {
        if ((enabledTypes & adTypes & NATIVE) != 0) readyNativeAds.add(new NativeAd("Ad"));
    }

    public static List<NativeAd> getNativeAds(int count) {
        List<NativeAd> ads = new ArrayList<>();
        while (ads.size() < count && !readyNativeAds.isEmpty()) ads.add(readyNativeAds.remove(0));
        return ads;
    }
}
