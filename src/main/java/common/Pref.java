/*
 * Reads and writes one typed value in the private "prefs" shared-preferences file, reached through
 * AppContext, so the application context must be set first. Both get and set choose the typed
 * accessor from the class of a value: get checks the default, set checks the value passed in.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preference with a default, kept in the app's shared preferences. The type comes from
 * the default: Integer, Long, Boolean or String.
 */
public abstract class Pref<T> {

    private final String key;
    private final T defaultValue;

    public Pref(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public T get() {
        SharedPreferences prefs = prefs();
        Object value;
        if (defaultValue instanceof Long) {
            value = prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof String) {
            value = prefs.getString(key, (String) defaultValue);
        } else {
            // Anything not Long, Boolean or String falls to this branch; for example,
            // Prefs.rateStatus with default 0 is read with getInt.
            value = prefs.getInt(key, (Integer) defaultValue);
        }
        return (T) value;
    }

    public void set(T value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putInt(key, (Integer) value);
        }
        // apply writes to disk in the background, yet a get right after already sees the new
        // value.
        editor.apply();
    }
}
