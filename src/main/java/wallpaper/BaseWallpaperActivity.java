package wallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import res.Ids;
import res.Layouts;

/**
 * Shows the wallpaper layout, whose surface and background stay hidden until a subclass shows
 * them, and hands the apply button to onApplyClick.
 */
public abstract class BaseWallpaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.wallpaperLayout);
        findViewById(Ids.applyButton).setOnClickListener(v -> onApplyClick());
    }

    protected abstract void onApplyClick();
}
