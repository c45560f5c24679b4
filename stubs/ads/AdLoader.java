package ads;

import appopen.AppOpenActivity;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the ad service. No ad is ever served, so an app-open ad closes at once.
 */
public class AdLoader {

    public static final AdLoader instance = new AdLoader();

    public void load(WeakReference<AppOpenActivity> activityRef, Runnable onClosed) {
        AppOpenActivity activity = activityRef.get();
        if (activity != null) {
            activity.onAppOpenClosed();
        }
        if (onClosed != null) {
            onClosed.run();
        }
    }
}
