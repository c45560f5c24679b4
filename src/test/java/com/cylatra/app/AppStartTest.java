/*
 * Robolectric tests of app start-up and the preference store. One checks that the test application
 * is TornadoApplication, that AppContext holds it, and that its foreground flag follows a consent
 * screen's lifecycle; the other checks that Prefs return their defaults, keep values of their own
 * types, and that ConsentSettings.seen shares its key with Prefs.gdprAccepted.
 */
package com.cylatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.cylatra.app.gdpr.GDPRDetailActivity;
import com.cylatra.base.TornadoApplication;

import common.AppContext;
import common.Prefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import common.ConsentSettings;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsContextAndForegroundFollowsActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TornadoApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppContext.get());

        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<GDPRDetailActivity> screen = Robolectric.buildActivity(GDPRDetailActivity.class).setup();
        assertTrue(TornadoApplication.isInForeground());

        screen.pause().stop();
        // Runs the main looper one second ahead so any delayed stop message has fired before the
        // flag is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(TornadoApplication.isInForeground());
        screen.destroy();
    }

    @Test
    public void prefsStoreTheirTypesOverTheirDefaults() {
        assertEquals(-1L, (long) Prefs.firstOpenDay.get());
        assertTrue(Prefs.firstLaunch.get());
        assertEquals(0, (int) Prefs.rateStatus.get());

        // Each set picks its typed editor call from the value, so the Long, Boolean and Integer
        // come back unchanged; 86,400,000 ms is one day.
        Prefs.firstOpenDay.set(86_400_000L);
        Prefs.firstLaunch.set(false);
        Prefs.rateStatus.set(1);
        assertEquals(86_400_000L, (long) Prefs.firstOpenDay.get());
        assertFalse(Prefs.firstLaunch.get());
        assertEquals(1, (int) Prefs.rateStatus.get());

        // The prompt's "seen" is the launcher's gdprAccepted; the decision is kept apart.
        ConsentSettings.seen.set(true);
        assertTrue(Prefs.gdprAccepted.get());
        assertFalse(ConsentSettings.decision.get());
    }
}
