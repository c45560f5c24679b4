package appopen;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity that shows an app-open ad when it opens. The ad loader calls onAppOpenClosed once
 * the ad has closed.
 */
public class AppOpenActivity extends AppCompatActivity {

    public void onAppOpenClosed() {
        setOverlayVisibility(View.GONE);
    }

    // Subclasses show or hide their overlay here.
    public void setOverlayVisibility(int visibility) {
    }
}
