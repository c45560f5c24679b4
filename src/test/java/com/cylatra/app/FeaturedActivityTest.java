/*
 * Robolectric tests of FeaturedActivity, which fills a RecyclerView grid from a JSON list served
 * by ContentTestServer. loadedGrid waits until an adapter is attached and then lays the grid out
 * at 1080 by 1920, so the tests can read and click item views.
 */
package com.cylatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.app.featured.FeaturedActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import res.Ids;

@RunWith(RobolectricTestRunner.class)
public class FeaturedActivityTest {

    private static RecyclerView loadedGrid(FeaturedActivity activity) throws InterruptedException {
        RecyclerView grid = activity.findViewById(Ids.recyclerView);
        assertTrue(ContentTestServer.await(() -> grid.getAdapter() != null));
        // The adapter arrives after setup's own layout pass, and RecyclerView only creates item
        // views while laying out, so without this measure and layout getChildCount would stay 0.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    @Test
    public void listFromServerFillsGridAndTapOpensLink() throws Exception {
        String json = "[{\"title\":\"Storm\",\"url\":\"http://localhost/storm\"},"
                + "{\"title\":\"Calm\",\"url\":\"http://localhost/calm\"}]";
        // Two entries give two cells in list order: the second cell shows "Calm", and tapping the
        // first opens its url with ACTION_VIEW.
        ContentTestServer server = new ContentTestServer("featured.json", json.getBytes(StandardCharsets.UTF_8));
        try {
            FeaturedActivity activity = Robolectric.buildActivity(FeaturedActivity.class).setup().get();
            RecyclerView grid = loadedGrid(activity);
            assertEquals(2, grid.getChildCount());
            assertEquals("Calm", ((TextView) grid.getChildAt(1)).getText().toString());

            grid.getChildAt(0).performClick();
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("http://localhost/storm", open.getDataString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void unreachableServerLeavesGridEmptyAndBackGoes() throws Exception {
        // No server is started here, so the request fails. The activity is still expected to
        // attach an empty adapter and stay open until back is pressed.
        FeaturedActivity activity = Robolectric.buildActivity(FeaturedActivity.class).setup().get();
        RecyclerView grid = loadedGrid(activity);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());

        activity.findViewById(Ids.backButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
