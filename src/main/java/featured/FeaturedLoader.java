package featured;

import android.os.Handler;
import android.os.Looper;

import common.ContentServer;

import java.nio.charset.StandardCharsets;

/**
 * Fetches the featured list from the content server off the main thread and answers on the main
 * thread.
 */
public class FeaturedLoader {

    public interface Callback<T> {
        void onSuccess(T data);

        void onFailure();
    }

    public static void load(Callback<String> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String body = new String(ContentServer.fetch("featured.json"), StandardCharsets.UTF_8);
                main.post(() -> callback.onSuccess(body));
            } catch (Exception e) {
                main.post(callback::onFailure);
            }
        }).start();
    }
}
