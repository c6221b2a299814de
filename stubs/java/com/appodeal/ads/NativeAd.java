/*
 * Stand-in for the Appodeal SDK's native ad (see Appodeal.java): it holds the words an ad view shows.
 */
package com.appodeal.ads;

public class NativeAd {
    private final String title;

    NativeAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
