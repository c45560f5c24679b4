package res;

import com.cylatra.app.R;

/** The app's dimen resources under the names that the code reads. */
public class Dimens {
    public static final int spacing = R.dimen.spacing;
}
