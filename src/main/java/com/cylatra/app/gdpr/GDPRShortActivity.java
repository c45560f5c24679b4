/*
 * Presents the short consent prompt with accept, decline and a learn-more link that opens the
 * detail screen. onCreate marks the prompt seen, applies the body font to every text view and
 * attaches three static listener classes that reach the activity only through a WeakReference.
 * Accept and decline record the decision in ConsentSettings, hide the overlay and finish.
 * Learn-more starts GDPRDetailActivity and finishes this one, so the choice is then made on that
 * screen. onResume shows the overlay and a back press hides it again before leaving.
 */
package com.cylatra.app.gdpr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import java.lang.ref.WeakReference;

public class GDPRShortActivity extends AppCompatActivity {

    private TextView titleText, learnMoreText, declineButton;
    private Button acceptButton;

    /**
     * A static nested class holds no implicit reference to the outer activity, so the weak
     * reference is its only link and does not keep the activity from being collected.
     */
    private static class OpenDetailClickListener implements View.OnClickListener {

        private WeakReference<Activity> activityRef;

        public OpenDetailClickListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View view) {
            Activity activity = activityRef.get();
            // break safe leaves the labelled block, turning the click into a no-op once the
            // activity has been collected.
            safe: {
                if (activity == null) {
                    break safe;
                }

                Tracker.trackLearnMore();

                Intent detailIntent = new Intent(activity, GDPRDetailActivity.class);
                activity.startActivity(detailIntent);

                // Finishing here removes the short prompt from the back stack, so backing out of
                // the detail screen does not return to it.
                activity.finish();
            }
        }
    }

    private static class AcceptClickListener implements View.OnClickListener {

        private WeakReference<Activity> activityRef;

        public AcceptClickListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View view) {
            Activity activity = activityRef.get();
            safe: {
                if (activity == null) {
                    break safe;
                }

                Tracker.trackShortAccept();

                // The same decision flag the detail screen sets, so either screen records the
                // user's answer in one place.
                ConsentSettings.decision.set(true);

                activity.findViewById(Ids.overlay).setVisibility(View.INVISIBLE);

                activity.finish();
            }
        }
    }

    private static class DeclineClickListener implements View.OnClickListener {

        private WeakReference<Activity> activityRef;

        public DeclineClickListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View view) {
            Activity activity = activityRef.get();
            safe: {
                if (activity == null) {
                    break safe;
                }

                Tracker.trackShortDecline();

                ConsentSettings.decision.set(false);

                activity.findViewById(Ids.overlay).setVisibility(View.INVISIBLE);

                activity.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.shortLayout);

        Tracker.trackShortShown();

        // Marked seen as soon as the prompt is created, whatever the user later chooses.
        ConsentSettings.seen.set(true);

        titleText = findViewById(Ids.consentTitle);
        learnMoreText = findViewById(Ids.learnMoreText);
        declineButton = findViewById(Ids.declineView);
        acceptButton = findViewById(Ids.acceptButton);

        titleText.setTypeface(Fonts.bodyFont());
        learnMoreText.setTypeface(Fonts.bodyFont());
        declineButton.setTypeface(Fonts.bodyFont());
        acceptButton.setTypeface(Fonts.bodyFont());

        TextView bodyText = findViewById(Ids.bodyText);
        bodyText.setTypeface(Fonts.bodyFont());

        TextView headingText = findViewById(Ids.headingText);
        headingText.setTypeface(Fonts.bodyFont());

        TextView footerText = findViewById(Ids.footerText);
        footerText.setTypeface(Fonts.bodyFont());

        titleText.setText(getString(Texts.title));
        String underlinedText = "<html>For more detail, see our extended <u>privacy policy</u>. This option can be changed in settings</html>";
        // The <u> tag underlines only the link phrase, but the click listener covers the whole
        // view.
        Fonts.setHtmlText(learnMoreText, underlinedText);
        learnMoreText.setOnClickListener(new OpenDetailClickListener(this));

        declineButton.setOnClickListener(new DeclineClickListener(this));
        acceptButton.setOnClickListener(new AcceptClickListener(this));
    }

    @Override
    public void onBackPressed() {
        Tracker.trackShortBackPress();
        // Hidden before super.onBackPressed so the overlay is not left showing once the prompt
        // closes.
        findViewById(Ids.overlay).setVisibility(View.INVISIBLE);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Tracker.trackShortPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown each time the prompt comes to the foreground; accept, decline and back hide it
        // again.
        findViewById(Ids.overlay).setVisibility(View.VISIBLE);
    }
}
