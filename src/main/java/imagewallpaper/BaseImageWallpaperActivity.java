/*
 * Shows the wallpaper layout and, when a subclass calls finishSetup, takes background 0 from
 * BackgroundStore, has the subclass draw its decoration onto it, sets the result as the system
 * wallpaper and closes the screen. Subclasses supply the decoration bitmap and the composing step;
 * choiceMap starts from the default choices.
 */
package imagewallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatra.base.BackgroundStore;

import common.ErrorReporter;

import java.io.IOException;
import java.util.Map;

import res.Layouts;
import choices.ChoiceMaps;

/**
 * Composes the first background with the wallpaper's decoration and sets the result as the system
 * wallpaper.
 */
public abstract class BaseImageWallpaperActivity extends AppCompatActivity {

    protected Map<String, Integer> choiceMap = ChoiceMaps.defaultMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.wallpaperLayout);
    }

    protected void finishSetup() {
        Bitmap background = BackgroundStore.loadBackgroundOrFallback(0);
        Bitmap wallpaper = composeWallpaper(background, getDecorationBitmap(), false);
        try {
            WallpaperManager.getInstance(this).setBitmap(wallpaper);
        } catch (IOException e) {
            // A failed write is only reported; the activity still finishes.
            ErrorReporter.report(e);
        }
        finish();
    }

    protected abstract Bitmap getDecorationBitmap();

    protected abstract Bitmap composeWallpaper(Bitmap backgroundBitmap, Bitmap decorationBitmap, boolean isFeature);
}
