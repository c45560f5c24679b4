package ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import common.Prefs;

public class RateHelper {

    /**
     * Opens this app's page in the store app, or the store's web page where no store app is
     * installed, and records that the user went to rate.
     */
    public static void openRating(Activity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
        Prefs.rateStatus.set(1);
    }
}
