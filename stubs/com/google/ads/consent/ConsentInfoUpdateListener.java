package com.google.ads.consent;

/** Stand-in for the ad consent library (not served): the answer to a consent lookup. */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
