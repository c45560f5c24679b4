package application;

import android.app.Application;

/**
 * The base of the app's Application class; the app's own setup runs in its onCreate.
 */
public class BaseApplication extends Application {
}
