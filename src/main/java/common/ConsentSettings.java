package common;

/**
 * The consent prompt's state: whether it has been seen, and the user's choice (true for accept).
 */
public class ConsentSettings {
    public static final Pref<Boolean> seen = Prefs.gdprAccepted;
    public static final Pref<Boolean> decision = new Pref<Boolean>("consent_decision", false){};
}
