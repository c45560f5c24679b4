/*
 * Robolectric tests of the consent flow: the launcher sends a first run to the short prompt and a
 * later run to settings, accept and decline on both prompt screens store the decision, hide the
 * overlay and finish, learn more leads from the short prompt to the detail screen, and the detail
 * screen shows the policy text and marks the prompt as seen.
 */
package com.cylatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cylatra.app.gdpr.GDPRDetailActivity;
import com.cylatra.app.gdpr.GDPRShortActivity;
import com.cylatra.app.open.LauncherActivity;
import com.cylatra.app.open.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import res.Ids;
import common.ConsentSettings;

@RunWith(RobolectricTestRunner.class)
public class ConsentFlowTest {

    private static String startedBy(Activity activity) {
        // Takes the next intent the activity started from Robolectric's record and returns its
        // target class name; it throws a NullPointerException if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherShowsPromptFirstThenGoesToSettings() {
        LauncherActivity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(GDPRShortActivity.class.getName(), startedBy(first));
        // The launcher stays open while the prompt is showing.
        assertFalse(first.isFinishing());

        // Only setting up the short prompt, with no click, is enough for the next launcher to go
        // to settings.
        Robolectric.buildActivity(GDPRShortActivity.class).setup();

        LauncherActivity second = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(SettingsActivity.class.getName(), startedBy(second));
        assertTrue(second.isFinishing());
    }

    /** Clicks a view of a fresh screen and checks the stored decision, the overlay and the finish. */
    private static void choose(Class<? extends Activity> screen, int view, boolean decision) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(Ids.overlay).getVisibility());
        // Stores the opposite first, so the check after the click proves the click wrote the value
        // rather than a default or an earlier call.
        ConsentSettings.decision.set(!decision);

        activity.findViewById(view).performClick();

        assertEquals(decision, ConsentSettings.decision.get());
        assertEquals(View.INVISIBLE, activity.findViewById(Ids.overlay).getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void acceptAndDeclineAreStoredOnBothScreens() {
        choose(GDPRShortActivity.class, Ids.acceptButton, true);
        choose(GDPRShortActivity.class, Ids.declineView, false);
        choose(GDPRDetailActivity.class, Ids.acceptButton, true);
        choose(GDPRDetailActivity.class, Ids.declineView, false);
    }

    @Test
    public void learnMoreOpensFullScreenAndBackHidesOverlay() {
        GDPRShortActivity prompt = Robolectric.buildActivity(GDPRShortActivity.class).setup().get();
        prompt.findViewById(Ids.learnMoreText).performClick();
        assertEquals(GDPRDetailActivity.class.getName(), startedBy(prompt));
        assertTrue(prompt.isFinishing());

        GDPRShortActivity again = Robolectric.buildActivity(GDPRShortActivity.class).setup().get();
        // Back on a fresh prompt hides the overlay and finishes it, just as a choice does.
        again.onBackPressed();
        assertEquals(View.INVISIBLE, again.findViewById(Ids.overlay).getVisibility());
        assertTrue(again.isFinishing());
    }

    @Test
    public void fullScreenShowsPolicyFromAsset() {
        GDPRDetailActivity detail = Robolectric.buildActivity(GDPRDetailActivity.class).setup().get();
        String policy = ((TextView) detail.findViewById(Ids.policyText)).getText().toString();
        // The text is passed as the assertion message, so a failure shows what was loaded.
        assertTrue(policy, policy.startsWith("Privacy policy") && policy.contains("content server"));
        assertTrue(ConsentSettings.seen.get());
    }
}
