/*
 * Stand-in for the Appodeal SDK's news-feed native ad view (see Appodeal.java): a plain view that
 * shows the ad's words.
 */
package com.appodeal.ads.native_ad.views;

import android.content.Context;
import android.widget.TextView;

import com.appodeal.ads.NativeAd;

public class NativeAdViewNewsFeed extends TextView {
    public NativeAdViewNewsFeed(Context context, NativeAd nativeAd) {
        super(context);
        setText(nativeAd.getTitle());
    }
}
