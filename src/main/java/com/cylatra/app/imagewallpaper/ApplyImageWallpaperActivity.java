/*
 * Sets up a wallpaper surface that the base image-wallpaper flow uses to get a decoration bitmap
 * and to compose it over a background. onCreate configures the surface with the inherited
 * choiceMap and the display's metrics, starts it with a null holder, and then calls finishSetup.
 * The two overrides delegate to the surface and return null when it was never found.
 */
package com.cylatra.app.imagewallpaper;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.cylatra.wallpaperengine.WallpaperSurface;

import res.Ids;

import imagewallpaper.BaseImageWallpaperActivity;

public class ApplyImageWallpaperActivity extends BaseImageWallpaperActivity {

    private WallpaperSurface wallpaperSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wallpaperSurface = findViewById(Ids.surface);
        // Each step has its own catch, so a NullPointerException in one still lets the later steps
        // and finishSetup run.
        try {
            wallpaperSurface.setVisible(true);
        } catch (NullPointerException error) {
            error.printStackTrace();
        }
        try {
            wallpaperSurface.setChoiceMap(choiceMap);
        } catch (NullPointerException error) {
            error.printStackTrace();
        }
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            wallpaperSurface.setStandardSize(displayMetrics);
        } catch (NullPointerException error) {
            error.printStackTrace();
        }
        try {
            // The cast selects the SurfaceHolder overload for a null argument.
            wallpaperSurface.surfaceCreated((SurfaceHolder) null);
        } catch (NullPointerException error) {
            error.printStackTrace();
        }

        this.finishSetup();
    }

    @Override
    protected Bitmap getDecorationBitmap() {
        if (wallpaperSurface == null) {
            return null;
        }
        return wallpaperSurface.getSurfaceImageDecoration();
    }

    @Override
    protected Bitmap composeWallpaper(Bitmap backgroundBitmap, Bitmap decorationBitmap, boolean isFeature) {
        if (wallpaperSurface == null) {
            return null;
        }

        return wallpaperSurface.compose(backgroundBitmap, decorationBitmap, isFeature);
    }
}
