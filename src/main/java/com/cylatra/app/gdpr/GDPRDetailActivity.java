/*
 * Shows the full privacy policy, loaded from the policy.html asset and rendered as HTML in a
 * scrollable text view, with buttons to accept or decline. Opening the screen marks the consent
 * prompt as seen. Either choice stores the decision in ConsentSettings, hides the overlay view and
 * closes the activity.
 */
package com.cylatra.app.gdpr;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import res.Ids;
import res.Layouts;
import res.Texts;

import common.ConsentSettings;
import common.Fonts;

import tracking.Tracker;

import java.io.IOException;
import java.io.InputStream;

public class GDPRDetailActivity extends AppCompatActivity {

    private TextView titleText, declineView, policyText;
    private Button acceptButton;

    private void onAcceptClick(View view) {
        Tracker.trackAccept();

        ConsentSettings.decision.set(true);

        findViewById(Ids.overlay).setVisibility(View.INVISIBLE);

        finish();
    }

    private void onDeclineClick(View view) {
        Tracker.trackDecline();

        ConsentSettings.decision.set(false);

        findViewById(Ids.overlay).setVisibility(View.INVISIBLE);

        finish();
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it with the platform
     * default charset; an IOException yields an empty string, which shows as an empty policy.
     */
    public String loadAsset(String fileName) {
        String content = "";
        try {
            InputStream is = getAssets().open(fileName);

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            content = new String(buffer);
        } catch (IOException ex) {
            return content;
        }
        return content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.detailLayout);

        // Set on creation, before any choice, so leaving without an answer still counts the prompt
        // as seen.
        ConsentSettings.seen.set(true);

        titleText = findViewById(Ids.consentTitle);
        declineView = findViewById(Ids.declineView);
        acceptButton = findViewById(Ids.acceptButton);
        policyText = findViewById(Ids.policyText);

        titleText.setTypeface(Fonts.bodyFont());
        declineView.setTypeface(Fonts.bodyFont());
        acceptButton.setTypeface(Fonts.bodyFont());
        TextView footerText = findViewById(Ids.footerText);
        footerText.setTypeface(Fonts.bodyFont());

        titleText.setText(getString(Texts.title));
        declineView.setOnClickListener(v -> onDeclineClick(v));
        acceptButton.setOnClickListener(v -> onAcceptClick(v));

        // ScrollingMovementMethod lets the TextView scroll its own text without a surrounding
        // ScrollView.
        policyText.setMovementMethod(new ScrollingMovementMethod());
        policyText.setClickable(true);

        String text = loadAsset("policy.html");

        // The fromHtml overload that takes flags exists from API 24 on; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            policyText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            policyText.setText(Html.fromHtml(text));
        }
    }
}
