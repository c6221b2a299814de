/*
 * Stand-in for Google's consent library (see ConsentInformation.java): the status an update reports.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    /**
     * Only UNKNOWN here; Google's library also has PERSONALIZED and NON_PERSONALIZED.
     */
    UNKNOWN
}
