package res;

import com.cylatra.app.R;

/** The app's integer resources under the names that the code reads. */
public class Integers {
    public static final int assetBackgrounds = R.integer.asset_backgrounds;
}
