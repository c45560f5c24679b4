package res;

import com.cylatra.app.R;

/** The app's color resources under the names that the code reads. */
public class Colors {
    public static final int accent = R.color.accent;
    public static final int logoTint = R.color.logo_tint;
}
