/*
 * Shows a dialog with a title, a message and a single OK button that just closes it.
 */
package ui;

import android.app.Activity;
import android.app.AlertDialog;

public class Dialogs {

    public static void showMessage(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
