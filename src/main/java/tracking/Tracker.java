/*
 * Writes named events to the log under the tag Tracker, each prefixed by the simple class name of
 * the last activity given to setActivity. trackResume and onCustomizeRequested record their
 * activity first; every other method logs its fixed event name with whatever screen is current, so
 * that prefix depends on the order of calls.
 */
package tracking;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for an analytics service: each event is written to the log under one tag.
 */
public class Tracker {

    private static final String TAG = "Tracker";
    /**
     * Shared by all events; it starts empty, so an event before any activity is set logs as ":
     * name".
     */
    private static String screen = "";

    static void event(String name) {
        Log.i(TAG, screen + ": " + name);
    }

    public static void setActivity(Activity activity) {
        screen = activity.getClass().getSimpleName();
    }

    public static void trackResume(Activity activity) {
        setActivity(activity);
        event("resume");
    }

    public static void onCustomizeRequested(Activity activity) {
        setActivity(activity);
        event("customize_requested");
    }

    public static void logSettingsOpened() { event("settings_opened"); }
    public static void logStartedFromWallpaper() { event("started_from_wallpaper"); }
    public static void logStartedFromNotification() { event("started_from_notification"); }
    public static void logFirstLaunch() { event("first_launch"); }
    public static void logRateClicked() { event("rate_clicked"); }
    public static void logBackPressed() { event("back_pressed"); }
    public static void logCustomizeClicked() { event("customize_clicked"); }
    public static void trackAccept() { event("consent_accept"); }
    public static void trackDecline() { event("consent_decline"); }
    public static void trackLearnMore() { event("consent_learn_more"); }
    public static void trackShortShown() { event("consent_short_shown"); }
    public static void trackShortAccept() { event("consent_short_accept"); }
    public static void trackShortDecline() { event("consent_short_decline"); }
    public static void trackShortBackPress() { event("consent_short_back"); }
    public static void trackShortPaused() { event("consent_short_paused"); }
    /**
     * Logs the same event name as logBackPressed, so the two look alike in the log.
     */
    public static void trackBackPress() { event("back_pressed"); }
}
