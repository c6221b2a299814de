/*
 * Stand-in for Google's consent library, which no registry here serves. No consent server is
 * reachable, so the user's location stays unknown: an update fails for an empty publisher id and
 * otherwise reports an unknown status.
 */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    public static ConsentInformation getInstance(Context context) {
        // Unlike the library's single shared instance, each call here gives a new one.
        return new ConsentInformation();
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        for (String publisherId : publisherIds) {
            if (publisherId.isEmpty()) {
                listener.onFailedToUpdateConsentInfo("Empty publisher id");
                return;
            }
        }
        listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
