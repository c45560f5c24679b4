package common;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that runs outside an activity.
 */
public class AppContext {

    private static Application application;
    private static int screenWidth, screenHeight;

    public static void init(Application app) {
        application = app;
    }

    public static Context get() {
        return application;
    }

    // The last measured screen size, in pixels.
    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }
}
