/*
 * Robolectric tests of the daily background download. Each test first calls serve, which starts a
 * ContentTestServer for daily.jpg with either the bytes of stubs/content/daily.jpg or null
 * content. The test then drives DailyUpdater or DailyService and checks what DailyDate and
 * BackgroundStore hold afterwards. The server field is only set by serve, and stopServer stops it
 * after every test, so a test that skips serve leaves it null and the @After step throws.
 */
package com.cylatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import alarm.DailyService;

import com.cylatra.app.open.SettingsActivity;
import com.cylatra.base.BackgroundStore;
import com.cylatra.base.BackgroundStore.BackgroundSource;

import daily.DailyDate;
import daily.DailyUpdater;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyBackgroundTest {

    private ContentTestServer server;

    private void serve(boolean withImage) throws Exception {
        server = new ContentTestServer("daily.jpg",
                withImage ? Files.readAllBytes(Paths.get("stubs/content/daily.jpg")) : null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newDayFetchesBackgroundOnceIntoDailySlot() throws Exception {
        serve(true);
        // A stored date in the past makes today a new day, so refresh is expected to download.
        DailyDate.save("2000.01.01");
        AtomicReference<File> stored = new AtomicReference<>();
        // The stored file comes back through the callback, which may run after refresh returns, so
        // the test polls with await instead of reading it at once.
        DailyUpdater.refresh(stored::set);
        assertTrue(ContentTestServer.await(() -> stored.get() != null));

        assertEquals(DailyDate.today() + ".jpg", stored.get().getName());
        assertEquals(DailyDate.today(), DailyDate.get());
        // The daily image is expected in the first slot after the built-in assets, so its slot
        // number equals the asset count.
        int slot = BackgroundStore.getAssetCount();
        assertEquals(BackgroundSource.DAILY, BackgroundStore.resolveSlot(slot).source);
        assertEquals(90, BackgroundStore.loadBackground(slot).getWidth());

        // A second refresh on the same day, with no callback, must not download again. The sleep
        // gives a stray request time to reach the server before the request count is checked to
        // still be 1.
        DailyUpdater.refresh(null);
        Thread.sleep(200);
        assertEquals(1, server.requests.get());
    }

    @Test
    public void failedFetchStoresNothing() throws Exception {
        // Null content makes the download return nothing.
        serve(false);
        DailyUpdater.refresh(null);
        assertTrue(ContentTestServer.await(() -> server.requests.get() == 1));
        Thread.sleep(200);
        // After a failed download, the stored date stays empty and the daily folder holds no
        // image.
        assertEquals("", DailyDate.get());
        assertEquals(0, BackgroundStore.countSourceImages(BackgroundSource.DAILY));
    }

    @Test
    public void serviceNotifiesWithIntentOpeningSettings() throws Exception {
        serve(true);
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Starts the service as the system would, with startId 1. It is expected to download the
        // day's image, save the date and post exactly one notification.
        Robolectric.buildService(DailyService.class).create().startCommand(0, 1);
        assertTrue(ContentTestServer.await(() -> shadowOf(notifications).size() == 1));

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The notification's PendingIntent must open SettingsActivity with the
        // started_from_notification extra set to true.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("started_from_notification", false));
        assertFalse(DailyDate.get().isEmpty());
    }
}
