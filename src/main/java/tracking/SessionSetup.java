package tracking;

/**
 * Records the start of a session.
 */
public class SessionSetup {
    public static void init() {
        Tracker.event("session_start");
    }
}
