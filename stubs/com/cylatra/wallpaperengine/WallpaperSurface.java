package com.cylatra.wallpaperengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Map;

import choices.ChoiceMaps;

/**
 * Stand-in for the wallpaper renderer's surface: the decoration is one solid disc whose colour
 * and size come from the choice map.
 */
public class WallpaperSurface extends SurfaceView implements SurfaceHolder.Callback {

    private String name;
    private Map<String, Integer> choiceMap = ChoiceMaps.defaultMap();
    private int width, height;
    private boolean running;

    public WallpaperSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChoiceMap(Map<String, Integer> choiceMap) {
        this.choiceMap = choiceMap;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    // The size of the images that this surface composes.
    public void setStandardSize(DisplayMetrics metrics) {
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        refresh();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        refresh();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
    }

    // Draws the decoration over a clear surface, so the background view shows through.
    public void refresh() {
        Canvas canvas = running ? getHolder().lockCanvas() : null;
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawDecoration(canvas, choiceMap);
        getHolder().unlockCanvasAndPost(canvas);
    }

    public Bitmap getSurfaceImageDecoration() {
        Bitmap decoration = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawDecoration(new Canvas(decoration), choiceMap);
        return decoration;
    }

    public Bitmap compose(Bitmap background, Bitmap decoration, boolean isFeature) {
        Bitmap wallpaper = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(wallpaper);
        drawBackground(canvas, background);
        if (decoration != null) {
            canvas.drawBitmap(decoration, 0, 0, null);
        }
        return wallpaper;
    }

    static void drawBackground(Canvas canvas, Bitmap background) {
        if (background != null) {
            canvas.drawBitmap(background, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }

    static void drawDecoration(Canvas canvas, Map<String, Integer> choices) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(choices.get("decoration_color"));
        float radius = Math.min(canvas.getWidth(), canvas.getHeight()) * choices.get("decoration_size") / 200f;
        canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f, radius, paint);
    }
}
