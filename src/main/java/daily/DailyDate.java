package daily;

import common.Pref;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The date of the last daily background, as yyyy.MM.dd in the Europe/Helsinki time zone.
 */
public class DailyDate {

    private static final Pref<String> date = new Pref<String>("daily_date", ""){};

    public static void save(String value) {
        date.set(value);
    }

    public static String get() {
        return date.get();
    }

    public static String today() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Europe/Helsinki"));
        return format.format(new Date());
    }
}
