/*
 * Stand-in for the Appodeal SDK's content-stream native ad view (see Appodeal.java): a plain view
 * that shows the ad's words, like the news-feed one.
 */
package com.appodeal.ads.native_ad.views;

import android.content.Context;

import com.appodeal.ads.NativeAd;

public class NativeAdViewContentStream extends NativeAdViewNewsFeed {
    public NativeAdViewContentStream(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }
}
