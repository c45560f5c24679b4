/*
 * Runs each time the service is started: asks DailyUpdater for today's background and, only when a
 * new one arrives, posts a notification that opens the settings screen marked as started from the
 * notification. The service stops itself at once, since the fetch runs on its own thread and
 * answers on the main thread.
 */
package alarm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.cylatra.app.open.SettingsActivity;

import daily.DailyUpdater;

/**
 * Started by the daily alarm: fetches the day's background and tells the user with a notification
 * that opens the settings screen.
 */
public class DailyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Context context = getApplicationContext();
        // The listener runs later on the main thread, and not at all when today's image is already
        // stored or the fetch throws.
        DailyUpdater.refresh(image -> notifyNewBackground(context));
        stopSelf();
        return START_NOT_STICKY;
    }

    private static void notifyNewBackground(Context context) {
        Intent open = new Intent(context, SettingsActivity.class)
                .putExtra("started_from_notification", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DailyUpdater.CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_gallery)
                .setContentTitle("New background")
                .setContentText("Today's background is ready.")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // A fixed id of 1, so a newer notice replaces one still shown.
        context.getSystemService(NotificationManager.class).notify(1, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
