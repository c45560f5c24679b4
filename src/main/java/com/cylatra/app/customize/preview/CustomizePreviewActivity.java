/*
 * Shows a live preview of the wallpaper engine over a stored background image, and lets the user
 * hand the engine's service to the system wallpaper picker. onCreate reveals the surface and the
 * background and gives the surface the default choice map. onResume re-creates the surface and
 * starts a repeating refresh on the handler. onPause tears the surface down and clears the running
 * flag that ends that loop.
 */
package com.cylatra.app.customize.preview;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cylatra.base.BackgroundStore;
import com.cylatra.wallpaperengine.WallpaperSurface;

import res.Ids;

import wallpaper.BaseWallpaperActivity;

import common.ErrorReporter;

import choices.ChoiceMaps;

public class CustomizePreviewActivity extends BaseWallpaperActivity {

    private WallpaperSurface surface;

    /**
     * Handler bound to the thread that constructs the activity, so refresh callbacks run there;
     * refreshRunnable reposts itself through it.
     */
    private Handler handler = new Handler();
    /**
     * Set in onResume and cleared in onPause; refreshRunnable checks it before each refresh, so
     * the loop stops at the first tick after a pause.
     */
    private boolean running = false;

    @Override
    protected void onApplyClick() {
        Log.d("", "onapply click");
        try {
            // The component names the engine's wallpaper service inside this app's own package.
            ComponentName componentName = new ComponentName(this.getPackageName(),
                    "com.cylatra.wallpaperengine.WallpaperImplementation");

            Intent intent = new Intent();
            try {
                Log.d("", "onapply click try");
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        componentName);
            } catch (ActivityNotFoundException e) {
                Log.d("", "onapply click catch");
                ErrorReporter.report(e);

                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }
            Log.d("", "onapply click start acty");
            // Asks the system to open the live-wallpaper preview for that component; if no
            // activity handles the request, the outer catch takes over.
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException e) {
            Log.d("", "onapply click catch catch");
            ErrorReporter.report(e);

            // Fallback after ActivityNotFoundException: opens a chooser over any activity that
            // handles the generic set-wallpaper action.
            Intent launchIntent = new Intent(Intent.ACTION_SET_WALLPAPER);
            startActivity(Intent.createChooser(launchIntent, "Select Live Wallpaper"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(Ids.surface).setVisibility(View.VISIBLE);
        ImageView background = findViewById(Ids.background);
        background.setVisibility(View.VISIBLE);
        // Background slot 0 from BackgroundStore is drawn behind the surface.
        background.setImageDrawable(new BitmapDrawable(getResources(), BackgroundStore.loadBackground(0)));

        try {
            surface = findViewById(Ids.surface);
            surface.setName("cutomize surface");
            surface.setChoiceMap(ChoiceMaps.defaultMap());
        } catch (NoSuchFieldError error) {
            ErrorReporter.report(error);
        }
    }

    // Refreshes the preview surface every 400 ms while the activity is resumed.
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (running) {
                    surface.refresh();

                    handler.postDelayed(refreshRunnable, 400);
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (surface != null) {
            // Passes the surface a destroyed callback for its own holder while the activity is
            // paused; the null check covers a surface that onCreate never assigned.
            surface.surfaceDestroyed(surface.getHolder());
        }
        running = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (surface != null) {
            surface.surfaceCreated(surface.getHolder());
        }
        running = true;
        // Removing pending posts first keeps a single refresh chain alive if onResume runs again
        // before the previous chain has stopped.
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }
}
