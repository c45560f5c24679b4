package res;

import com.cylatra.app.R;

/** The app's string resources under the names that the code reads. */
public class Texts {
    public static final int title = R.string.title;
    public static final int wallpaperName = R.string.wallpaper_name;
    public static final int contentUrl = R.string.content_url;
}
