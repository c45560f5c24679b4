package images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import common.AppContext;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    // Null when the asset is missing or is no image.
    public static Bitmap loadAsset(String name) {
        try (InputStream in = AppContext.get().getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    // Always a new bitmap, so the caller may recycle the source.
    public static Bitmap scale(Bitmap source, int width, int height) {
        Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(scaled).drawBitmap(source, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaled;
    }
}
