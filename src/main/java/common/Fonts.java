/*
 * Hands out the app's typefaces, built from the system sans-serif families, and sets HTML text on
 * a view; titleFont and bodyFont return the same faces as title and regular.
 */
package common;

import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

/**
 * The app's typefaces, taken from the system's own families.
 */
public class Fonts {

    public static Typeface title() {
        return Typeface.create("sans-serif-medium", Typeface.BOLD);
    }

    public static Typeface regular() {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface titleFont() {
        return title();
    }

    public static Typeface subtitleFont() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface bodyFont() {
        return regular();
    }

    public static void setHtmlText(TextView view, String html) {
        // The two-argument fromHtml exists only from API 24, so older versions take the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        } else {
            view.setText(Html.fromHtml(html));
        }
    }
}
