/*
 * Robolectric tests of SettingsActivity. The open helper runs the activity through create, start
 * and resume. The tests then check the values it leaves in Prefs and DailyDate, the alarm it
 * schedules for DailyService, and the intents and dialog that its buttons and rows start. The
 * pause and resume test shows that the screen reacts to returning from another app: the rate row
 * gives way to the privacy link.
 */
package com.cylatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylatra.app.customize.preview.CustomizePreviewActivity;
import com.cylatra.app.gdpr.GDPRDetailActivity;
import com.cylatra.app.imagewallpaper.ApplyImageWallpaperActivity;
import com.cylatra.app.open.SettingsActivity;

import alarm.DailyService;

import common.Prefs;
import daily.DailyDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import res.Ids;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void opensAreCountedAndFirstLaunchAndAlarmHappenOnce() {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        SettingsActivity first = open();
        // The app-open ad closes at once, so the splash shows without waiting.
        assertEquals(View.VISIBLE, first.findViewById(Ids.content).getVisibility());
        assertEquals(View.GONE, first.findViewById(Ids.overlay).getVisibility());
        // The first open schedules exactly one alarm and saves a date of the form dddd.dd.dd.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        assertTrue(DailyDate.get().matches("\\d{4}\\.\\d{2}\\.\\d{2}"));
        // Overwriting the date with a marker shows whether the second open writes the date again;
        // the test expects it not to.
        DailyDate.save("logged once");

        // The alarm goes off; a second open does not set it again.
        alarmManager.cancel(PendingIntent.getService(app, 0, new Intent(app, DailyService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The cancel just above uses a PendingIntent matching the service intent and empties the
        // shadow's alarm list. Any alarm present after this second open would therefore have been
        // set anew.
        open();

        // Both opens are counted, while the first-launch flag was cleared by the first.
        assertEquals(2, (int) Prefs.settingsOpenCount.get());
        assertFalse(Prefs.firstLaunch.get());
        assertEquals("logged once", DailyDate.get());
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    @Test
    public void buttonsStartTheirScreens() {
        SettingsActivity settings = open();
        // The two arrays pair by position. Each click's activity is taken from the shadow's queue
        // of started activities in click order. The privacy row can be clicked even while it is
        // GONE, because performClick does not check visibility.
        int[] buttons = {Ids.primaryButton, Ids.secondaryButton, Ids.privacy};
        Class<?>[] screens = {CustomizePreviewActivity.class, ApplyImageWallpaperActivity.class,
                GDPRDetailActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            settings.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        // Clicking the primary button also sets customizeStarted.
        assertTrue(Prefs.customizeStarted.get());
    }

    @Test
    public void howToApplyNamesTheWallpaper() {
        open().findViewById(Ids.howToApply).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("How to apply", dialog.getTitle().toString());
        // The how-to-apply dialog message must name the wallpaper "Tornado".
        assertTrue(dialog.getMessage().toString().contains("Select \"Tornado\""));
    }

    @Test
    public void rateOpensStoreThenPrivacyLinkReplacesRateRow() {
        // The controller is kept so the test can pause and resume the activity, as when the user
        // leaves for the store and comes back.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        assertEquals(View.VISIBLE, settings.findViewById(Ids.rate).getVisibility());
        assertEquals(View.GONE, settings.findViewById(Ids.privacy).getVisibility());

        settings.findViewById(Ids.rate).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.cylatra.app", store.getDataString());

        // While paused the overlay shows. On resume it hides, and the rate row is replaced by the
        // privacy link.
        controller.pause();
        assertEquals(View.VISIBLE, settings.findViewById(Ids.overlay).getVisibility());
        controller.resume();
        assertEquals(View.GONE, settings.findViewById(Ids.rate).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(Ids.privacy).getVisibility());
        assertEquals(View.GONE, settings.findViewById(Ids.overlay).getVisibility());
    }
}
