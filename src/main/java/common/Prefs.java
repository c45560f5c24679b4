package common;

/**
 * The preferences that the launcher and the settings screen read and write.
 */
public class Prefs {
    // The consent prompt has been seen; the same key as ConsentSettings.seen.
    public static final Pref<Boolean> gdprAccepted = new Pref<Boolean>("consent_seen", false){};
    public static final Pref<Boolean> resetOnSettingsOpen = new Pref<Boolean>("reset_on_settings_open", false){};
    public static final Pref<Integer> settingsOpenCount = new Pref<Integer>("settings_open_count", 0){};
    public static final Pref<Long> firstOpenDay = new Pref<Long>("first_open_day", -1L){};
    public static final Pref<Integer> daysSinceFirstOpen = new Pref<Integer>("days_since_first_open", 0){};
    public static final Pref<Integer> todayCount = new Pref<Integer>("today_count", 0){};
    public static final Pref<Boolean> firstLaunch = new Pref<Boolean>("first_launch", true){};
    // 0 until the user goes to rate the app.
    public static final Pref<Integer> rateStatus = new Pref<Integer>("rate_status", 0){};
    public static final Pref<Boolean> alarmScheduled = new Pref<Boolean>("alarm_scheduled", false){};
    public static final Pref<Boolean> customizeStarted = new Pref<Boolean>("customize_started", false){};
}
