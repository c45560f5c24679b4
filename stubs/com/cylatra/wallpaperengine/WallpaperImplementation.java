package com.cylatra.wallpaperengine;

import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.cylatra.base.BackgroundStore;

import choices.ChoiceMaps;

/**
 * Stand-in for the wallpaper renderer's live wallpaper service: it draws the first background with
 * the same decoration as WallpaperSurface.
 */
public class WallpaperImplementation extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new Engine() {
            @Override
            public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
                draw(holder);
            }

            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    draw(getSurfaceHolder());
                }
            }
        };
    }

    private void draw(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        WallpaperSurface.drawBackground(canvas, BackgroundStore.loadBackgroundOrFallback(0));
        WallpaperSurface.drawDecoration(canvas, ChoiceMaps.defaultMap());
        holder.unlockCanvasAndPost(canvas);
    }
}
