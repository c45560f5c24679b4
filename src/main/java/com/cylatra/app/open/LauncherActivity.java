/*
 * Routes app launch to either the consent screen or the settings screen. On every resume, a stored
 * acceptance opens SettingsActivity and closes this activity. Otherwise the consent SDK is asked
 * for a fresh status, and checkConsentAndRoute decides whether it succeeds or fails. The GDPR
 * screen is started without finishing, so returning from it resumes this activity and the check
 * runs again.
 */
package com.cylatra.app.open;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.cylatra.app.gdpr.GDPRShortActivity;

import common.Prefs;

public class LauncherActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked first, so an accepted user never waits on the consent request.
        if (Prefs.gdprAccepted.get()) {
            openSettingsAndFinish();
            return;
        }

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = { "pub-0000000000000000" };

        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                checkConsentAndRoute();
            }

            @Override
            public void onFailedToUpdateConsentInfo(String s) {
                // A failure routes the same way, so the launcher is never left without a next
                // screen.
                checkConsentAndRoute();
            }
        });
    }

    private void checkConsentAndRoute() {
        boolean shouldShowGDPR =
                ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() &&
                        !Prefs.gdprAccepted.get();

        if (shouldShowGDPR) {
            startActivity(new Intent(this, GDPRShortActivity.class));
        } else {
            openSettingsAndFinish();
        }
    }

    private void openSettingsAndFinish() {
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }
}
