package tracking;

/**
 * Starts the tracker when the app starts.
 */
public class TrackingSetup {
    public static void init() {
        Tracker.event("tracking_started");
    }
}
