/*
 * Robolectric tests of the wallpaper screens and of BackgroundStore, run with native graphics so
 * bitmap pixels are real. Slots are numbered with the built-in assets first, from 0. Saved images
 * follow, starting at getAssetCount. resolveSlot maps a slot number back to a source and an index
 * within that source. The solid helper makes 40 by 60 single-colour bitmaps, so a pixel read tells
 * which image a slot loaded.
 */
package com.cylatra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.StringBuilderPrinter;
import android.widget.ImageView;

import com.cylatra.app.customize.preview.CustomizePreviewActivity;
import com.cylatra.app.imagewallpaper.ApplyImageWallpaperActivity;
import com.cylatra.base.BackgroundStore;
import com.cylatra.base.BackgroundStore.BackgroundSlot;
import com.cylatra.base.BackgroundStore.BackgroundSource;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import res.Ids;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    @Test
    public void previewShowsFirstBackgroundAndApplyPicksThisWallpaper() {
        CustomizePreviewActivity preview = Robolectric.buildActivity(CustomizePreviewActivity.class).setup().get();
        ImageView background = preview.findViewById(Ids.background);
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // A single pixel is compared because the shown bitmap and a fresh load of slot 0 are
        // separate objects.
        assertEquals(BackgroundStore.loadBackground(0).getPixel(0, 0), shown.getPixel(0, 0));

        preview.findViewById(Ids.applyButton).performClick();
        Intent picker = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        ComponentName service = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        // Apply opens the system live-wallpaper picker with the WallpaperImplementation service
        // preselected.
        assertEquals("com.cylatra.wallpaperengine.WallpaperImplementation", service.getClassName());
    }

    @Test
    public void quickPauseAndResumeKeepsOneRefreshChain() {
        // After a quick pause and resume, the main looper should hold one pending refresh from
        // CustomizePreviewActivity, not two.
        Robolectric.buildActivity(CustomizePreviewActivity.class).setup().pause().resume();
        StringBuilder queue = new StringBuilder();
        Looper.getMainLooper().dump(new StringBuilderPrinter(queue), "");
        // Splitting with limit -1 keeps trailing empty strings, so parts minus one counts every
        // occurrence, even one at the very end. For example, "xCustomizePreviewActivity" splits
        // into 2 parts, giving 1.
        assertEquals(1, queue.toString().split("CustomizePreviewActivity", -1).length - 1);
    }

    @Test
    public void imageWallpaperIsSetAtDisplaySize() {
        ApplyImageWallpaperActivity screen = Robolectric.buildActivity(ApplyImageWallpaperActivity.class).setup().get();
        // The screen sets the system wallpaper during setup and then finishes. The bitmap must
        // match the display's width and height in pixels.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        DisplayMetrics display = screen.getResources().getDisplayMetrics();
        assertEquals(display.widthPixels, wallpaper.getWidth());
        assertEquals(display.heightPixels, wallpaper.getHeight());
        assertTrue(screen.isFinishing());
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void storeSavesLoadsDeletesAndFallsBack() {
        int assets = BackgroundStore.getAssetCount();
        // Saves take the slots right after the assets, in save order. With 5 assets, the two
        // camera images get slots 5 and 6 and the gallery image gets slot 7.
        assertEquals(assets, BackgroundStore.saveBackground(solid(Color.RED), BackgroundSource.CAMERA));
        assertEquals(assets + 1, BackgroundStore.saveBackground(solid(Color.RED), BackgroundSource.CAMERA));
        int gallery = BackgroundStore.saveBackground(solid(Color.BLUE), BackgroundSource.GALLERY);
        assertEquals(assets + 2, gallery);

        BackgroundSlot slot = BackgroundStore.resolveSlot(assets + 1);
        assertEquals(BackgroundSource.CAMERA, slot.source);
        // The index counts within the CAMERA source only, so the second camera save resolves to
        // index 1.
        assertEquals(1, slot.index);
        assertEquals(BackgroundSource.GALLERY, BackgroundStore.resolveSlot(gallery).source);
        // A 40-pixel-wide save loads back 800 wide, so loading scales saved images; the pixel
        // reads at (400, 640) depend on that. Colours are checked against thresholds because the
        // stored pixels need not keep exact values.
        assertEquals(800, BackgroundStore.loadBackground(assets + 1).getWidth());
        int galleryPixel = BackgroundStore.loadBackground(gallery).getPixel(400, 640);
        assertTrue(Color.blue(galleryPixel) > 240 && Color.red(galleryPixel) < 16);
        assertEquals(assets + 3, BackgroundStore.getTotalCount());

        // Deleting the second camera image leaves one camera image and one fewer slot, so the old
        // last slot, assets + 2, now resolves to null.
        BackgroundStore.deleteSlot(slot);
        assertEquals(1, BackgroundStore.countSourceImages(BackgroundSource.CAMERA));
        assertNull(BackgroundStore.resolveSlot(assets + 2));

        int firstPixel = BackgroundStore.loadBackground(0).getPixel(0, 0);
        // Indexes 99 and -1 are out of range here on either side, and both fall back to the slot 0
        // image.
        assertEquals(firstPixel, BackgroundStore.loadBackgroundOrFallback(99).getPixel(0, 0));
        assertEquals(firstPixel, BackgroundStore.loadBackgroundOrFallback(-1).getPixel(0, 0));
    }

    @Test
    public void eachSavedIndexKeepsItsImagePastTheTenthSave() {
        // With cameraCounter set to 8, the three saves carry the count past ten. Each returned
        // slot must still load the colour saved into it.
        BackgroundStore.cameraCounter.set(8);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        int[] indexes = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            indexes[i] = BackgroundStore.saveBackground(solid(colors[i]), BackgroundSource.CAMERA);
        }
        for (int i = 0; i < colors.length; i++) {
            int pixel = BackgroundStore.loadBackground(indexes[i]).getPixel(400, 640);
            // The test compares which channels are on: red has both blue and green off, green has
            // only green on, and blue has only blue on.
            assertEquals(Color.blue(colors[i]) > 0, Color.blue(pixel) > 240);
            assertEquals(Color.green(colors[i]) > 0, Color.green(pixel) > 240);
        }
    }

    @Test
    public void builtInAndDailyBackgroundsCannotBeSavedOrDeleted() throws Exception {
        // The daily file is written by hand because saveBackground refuses the DAILY source. It
        // gives countStoredImages one image that must survive the deletes below.
        File daily = new File(RuntimeEnvironment.getApplication().getFilesDir(), BackgroundSource.DAILY.folder);
        daily.mkdirs();
        assertTrue(new File(daily, "2026.01.01.jpg").createNewFile());

        // -1 marks a refused save: a DAILY or ASSET source, or a null bitmap.
        assertEquals(-1, BackgroundStore.saveBackground(solid(Color.RED), BackgroundSource.DAILY));
        assertEquals(-1, BackgroundStore.saveBackground(solid(Color.RED), BackgroundSource.ASSET));
        assertEquals(-1, BackgroundStore.saveBackground(null, BackgroundSource.CAMERA));
        BackgroundStore.deleteSlot(new BackgroundSlot(BackgroundSource.DAILY, 0));
        BackgroundStore.deleteSlot(new BackgroundSlot(BackgroundSource.ASSET, 0));

        // Deleting DAILY and ASSET slots changes nothing. The hand-made daily file is still the
        // one stored image, and slot 0 still shows the built-in colour.
        assertEquals(1, BackgroundStore.countStoredImages());
        assertEquals(Color.rgb(0x26, 0x32, 0x38), BackgroundStore.loadBackground(0).getPixel(0, 0));
    }
}
