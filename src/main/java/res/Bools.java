package res;

import com.cylatra.app.R;

/** The app's bool resources under the names that the code reads. */
public class Bools {
    public static final int imageWallpaperEnabled = R.bool.image_wallpaper_enabled;
}
