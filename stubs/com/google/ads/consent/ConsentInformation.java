package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for the ad consent library (not served). There is no consent server here: every lookup
 * fails, and the user's location stays unknown, so it counts as in the EEA.
 */
public class ConsentInformation {

    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onFailedToUpdateConsentInfo("no consent server");
    }

    // Whether the user is in the EEA or the location is unknown.
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
