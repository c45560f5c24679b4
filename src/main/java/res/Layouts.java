package res;

import com.cylatra.app.R;

/** The app's layout resources under the names that the code reads. */
public class Layouts {
    public static final int activitySettings = R.layout.activity_settings;
    public static final int shortLayout = R.layout.consent_short;
    public static final int detailLayout = R.layout.consent_detail;
    public static final int featuredLayout = R.layout.featured;
    public static final int featuredCell = R.layout.featured_cell;
    public static final int wallpaperLayout = R.layout.wallpaper;
}
