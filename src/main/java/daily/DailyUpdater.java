package daily;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cylatra.base.BackgroundStore.BackgroundSource;

import common.AppContext;
import common.ContentServer;
import common.ErrorReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Fetches the day's background from the content server into the DAILY source's folder.
 */
public class DailyUpdater {

    public static final String CHANNEL_ID = "daily_background";

    public interface Listener {
        void onDailyBackground(File image);
    }

    // Creates the channel that the daily notification is posted on.
    public static void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = AppContext.get().getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily background",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * Does nothing when today's background is already stored. Otherwise fetches it off the main
     * thread and tells the listener, which may be null, on the main thread.
     */
    public static void refresh(Listener listener) {
        String today = DailyDate.today();
        if (today.equals(DailyDate.get())) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                byte[] image = ContentServer.fetch("daily.jpg");
                File folder = new File(AppContext.get().getFilesDir(), BackgroundSource.DAILY.folder);
                folder.mkdirs();
                File file = new File(folder, today + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(image);
                }
                DailyDate.save(today);
                if (listener != null) {
                    main.post(() -> listener.onDailyBackground(file));
                }
            } catch (IOException e) {
                ErrorReporter.report(e);
            }
        }).start();
    }
}
