package com.google.ads.consent;

/** Stand-in for the ad consent library (not served): the consent states it reports. */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
