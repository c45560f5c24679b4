package daily;

import android.content.SharedPreferences;

import common.AppContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The date of the last daily background, as yyyy.MM.dd in the Europe/Helsinki time zone.
 */
public class DailyDate {

    private static final String KEY = "daily_date";

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("prefs", 0);
    }

    public static void save(String date) {
        prefs().edit().putString(KEY, date).apply();
    }

    public static String get() {
        return prefs().getString(KEY, "");
    }

    public static String today() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Europe/Helsinki"));
        return format.format(new Date());
    }
}
