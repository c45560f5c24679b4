/*
 * Main screen after launch: it opens the customize and image-wallpaper flows, shows help, rating
 * and privacy links, and keeps usage counters in Prefs. onCreate updates the open counts and the
 * day counter, logs how the screen was started, binds the layout, schedules the one-time daily
 * alarm and starts an ad load. onResume refreshes which links show and stores the screen size. The
 * overlay, which is also driven through the inherited setOverlayVisibility, goes up whenever the
 * activity pauses, except right after the two main buttons, and comes down on resume.
 * launchingAction carries that choice from the click to onPause.
 */
package com.cylatra.app.open;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.app.customize.preview.CustomizePreviewActivity;
import com.cylatra.app.gdpr.GDPRDetailActivity;
import com.cylatra.app.imagewallpaper.ApplyImageWallpaperActivity;

import ads.AdLoader;

import alarm.DailyService;

import appopen.AppOpenActivity;

import common.AppContext;
import common.Fonts;
import common.Prefs;

import daily.DailyDate;
import daily.DailyUpdater;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import res.Bools;
import res.Colors;
import res.Dimens;
import res.Ids;
import res.Layouts;
import res.Texts;

import tracking.Tracker;

import ui.Dialogs;
import ui.RateHelper;

public class SettingsActivity extends AppOpenActivity {

    private View container;
    private ImageView logoImage;
    private TextView titleText;
    public Button primaryButton;
    public Button secondaryButton;
    private TextView howToApplyText;
    private TextView rateText;
    private TextView privacyText;
    private ImageView applyImageIcon;
    private ImageView customizeIcon;
    private View overlay;
    private View splashView;

    /**
     * Set by the two main button handlers before they start another activity. onPause reads it
     * once and clears it, so only that one pause skips the overlay.
     */
    private boolean launchingAction = false;
    /**
     * Created on the main thread, so its delayed posts run on the UI thread, where views may be
     * changed.
     */
    private Handler handler = new Handler();
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tracker.setActivity(this);
      
        Prefs.resetOnSettingsOpen.set(false);

        Tracker.logSettingsOpened();

        // Number of times this activity was opened
        Prefs.settingsOpenCount.set(Prefs.settingsOpenCount.get() + 1);
        // -1 means no first open has been recorded yet. Converting to whole days and back drops
        // the time of day, so the stored value is midnight UTC of that day in milliseconds.
        if(Prefs.firstOpenDay.get() == -1) {
            Prefs.firstOpenDay.set(TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())));
        }
        long firstOpenDay =  Prefs.firstOpenDay.get();
        // Days since the first open; the daily counter restarts when this changes
        int currentDiff = (int) ((TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())) - firstOpenDay) / 1000 / 60 / 60 / 24);
        // Example: a first open on epoch day 100 and now on epoch day 103 give 3. These counters
        // therefore change only on the first open of a new UTC day.
        if(currentDiff != Prefs.daysSinceFirstOpen.get()){
            Prefs.daysSinceFirstOpen.set(currentDiff);
            Prefs.todayCount.set(0);
        }
        if(getIntent().getBooleanExtra("start_from_wallpaper", false)) {
            Tracker.logStartedFromWallpaper();
        }
        if(getIntent().getBooleanExtra("started_from_notification", false)) {
            Tracker.logStartedFromNotification();
        }
        // Runs once, because the flag is cleared before logging. Any error while saving the date
        // is only printed, so screen setup continues.
        if(Prefs.firstLaunch.get()) {
            Prefs.firstLaunch.set(false);
            Tracker.logFirstLaunch();
            try{
                logCurrentDate();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        setContentView(Layouts.activitySettings);

        // The content starts invisible and appears after two seconds through showSplash, or
        // earlier when onAppOpenClosed runs.
        splashView = findViewById(Ids.content);
        splashView.setVisibility(View.INVISIBLE);
        container = findViewById(Ids.buttonContainer);

        handler.postDelayed(this::showSplash, 2000);

        overlay = findViewById(Ids.overlay);
        titleText = findViewById(Ids.title);
        logoImage = findViewById(Ids.logo);
        int color = AppContext.get().getResources().getColor(Colors.logoTint);
        // SRC_IN paints the logo in the tint color while keeping the logo's own transparency, so
        // only its shape shows.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        logoImage.setColorFilter(colorFilter);
        titleText.setTypeface(Fonts.title());
        overlay.setOnClickListener(this::hideOverlay);

        bindViews();
        scheduleDailyAlarm();

        // The weak reference keeps the ad loader from holding this activity alive after it is
        // destroyed.
        AdLoader.instance.load(new WeakReference<>(this), null);
    }

    private void onRateClicked(View view) {
        rateApp();
    }

    private void onPrivacyClicked(View view) {
        startActivity(new Intent(this, GDPRDetailActivity.class));
    }

    /**
     * Runs after layout, so getHeight returns measured sizes. If two buttons plus eight spacing
     * units don't fit, each button gets half of what remains. Example: a 500 px container, 240 px
     * buttons and 10 px spacing give 560 > 500, so each button becomes (500 - 80) / 2 = 210 px.
     */
    private void adjustButtonSizes() {
        int containerHeight = container.getHeight();
        int buttonHeight = primaryButton.getHeight();
        float padding = getResources().getDimension(Dimens.spacing) * 8;

        if((buttonHeight * 2 + padding) > containerHeight) {
            float newButtonHeight = (containerHeight - padding) / 2;
            setButtonHeight(primaryButton, newButtonHeight);
            setButtonHeight(secondaryButton, newButtonHeight);
        }
    }

    private void showSplash() {
        splashView.setVisibility(View.VISIBLE);
    }

    private void hideOverlay(View view) {
        overlay.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("TAG", "appopen update overlay onpause");
        // Any pause not caused by the two main buttons puts the overlay up, including pauses from
        // the rate and privacy links.
        if (!launchingAction) {
            setOverlayVisibility(View.VISIBLE);
        }
        launchingAction = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker.setActivity(this);

        if(!getResources().getBoolean(Bools.imageWallpaperEnabled)) {
            secondaryButton.setVisibility(View.GONE);
        } else {
            secondaryButton.setVisibility(View.VISIBLE);
        }

        // A rateStatus of 0 shows the rate link and both icons; any other value swaps them for the
        // privacy link.
        boolean showRate = Prefs.rateStatus.get() == 0;
        if (showRate) {
            rateText.setVisibility(View.VISIBLE);
            applyImageIcon.setVisibility(View.VISIBLE);
            customizeIcon.setVisibility(View.VISIBLE);
            privacyText.setVisibility(View.GONE);
        } else {
            rateText.setVisibility(View.GONE);
            applyImageIcon.setVisibility(View.GONE);
            customizeIcon.setVisibility(View.GONE);
            privacyText.setVisibility(View.VISIBLE);
        }

        // Store the screen size
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppContext.setScreenSize(metrics.widthPixels, metrics.heightPixels);
        Log.d("TAG", "appopen update overlay onresume");

        // Undoes the overlay that onPause may have shown.
        setOverlayVisibility(View.GONE);
    }
  
    private void rateApp() {
        Tracker.logRateClicked();
        RateHelper.openRating(this);
    }

    @Override
    public void onBackPressed() {
        Tracker.logBackPressed();
      
        super.onBackPressed();
    }

    /**
     * Runs once, guarded by the alarmScheduled flag. Cancelling first drops any pending alarm for
     * the same service intent, and then a single alarm one day from now starts DailyService.
     */
    private void scheduleDailyAlarm() {
        boolean alarm = Prefs.alarmScheduled.get();
        if(!alarm) {
            Intent intent = new Intent(this, DailyService.class);

            PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT |
                                                                   PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);

                long nextUpdateTime = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY;
                // set schedules a one-shot alarm; RTC_WAKEUP wakes the device at that wall-clock
                // time.
                alarmManager.set(AlarmManager.RTC_WAKEUP, nextUpdateTime, pendingIntent);
            }

            Prefs.alarmScheduled.set(true);
        }
    }

    /**
     * Saves today's date in a fixed time zone as zero-padded year.month.day. Calendar.MONTH counts
     * from 0, hence the +1, so January becomes "01".
     */
    private void logCurrentDate() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Europe/Helsinki"));
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        String date = String.format(Locale.US, "%04d.%02d.%02d", year, month, day);
        DailyDate.save(date);
    }

    /**
     * The float height is truncated to whole pixels, and requestLayout makes the parent measure
     * the button again.
     */
    private void setButtonHeight(Button button, float newHeight) {

        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        layoutParams.height = (int)newHeight;
        button.setLayoutParams(layoutParams);
        button.invalidate();
        button.requestLayout();
    }

    /**
     * Needs container to be assigned first, because the size adjustment is posted to it at the
     * end. The post waits until layout, so the heights read are real.
     */
    protected void bindViews() {
        primaryButton = findViewById( Ids.primaryButton);
        secondaryButton = findViewById( Ids.secondaryButton);
        howToApplyText = findViewById( Ids.howToApply);
        rateText = findViewById( Ids.rate);
        applyImageIcon = findViewById( Ids.applyImageIcon);
        customizeIcon = findViewById( Ids.customizeIcon);
        privacyText = findViewById( Ids.privacy);

        secondaryButton.setTypeface(Fonts.regular());
        primaryButton.setTypeface(Fonts.regular());
        howToApplyText.setTypeface(Fonts.regular());
        rateText.setTypeface(Fonts.regular());
        privacyText.setTypeface(Fonts.regular());

        secondaryButton.setOnClickListener( (view) -> { onApplyImageClicked(view); });
        primaryButton.setOnClickListener( (view) -> { onCustomizeClicked(view); });
        howToApplyText.setOnClickListener( (view) -> { onHowToApplyClicked(view); });
        rateText.setOnClickListener( (view) -> { onRateClicked(view); });
        privacyText.setOnClickListener( (view) -> { onPrivacyClicked(view); });
        DailyUpdater.refresh(null);

        container.post( () -> { adjustButtonSizes(); });
    }

    private void onApplyImageClicked(View view) {
        launchingAction = true;
        openApplyImageWallpaper();
    }

    private void onCustomizeClicked(View view) {
        launchingAction = true;

        Prefs.customizeStarted.set(true);
        Tracker.logCustomizeClicked();
        Tracker.onCustomizeRequested(this);

        openCustomize();
    }

    private void onHowToApplyClicked(View view) {
        // The last step reads the wallpaper's name from the string resources, so the manual path
        // names the installed wallpaper.
        String instructions = "🔰 Tap SET WALLPAPER the first time you open the app" +
                "\n\n🔰 Configure the live wallpaper" +
                "\n\n🔰 Tap SAVE; we will show you an ad to keep the app free to download and customize" +
                "\n\n🔰 Tap APPLY, then confirm your live wallpaper" +
                "\n\n🔰 RATE US and leave a feedback" +
                "\n\n\nIf the above does not work, try the following: Home -> Menu -> Wallpapers -> Live Wallpapers -> Select \"" +
                AppContext.get().getResources().getString(Texts.wallpaperName) +
                "\".";

        Dialogs.showMessage(this, "How to apply", instructions);
    }

    // Apply image wallpaper activity
  
    protected void openApplyImageWallpaper() {
        Intent intent = new Intent(this, ApplyImageWallpaperActivity.class);
        startActivity(intent);
    }

    // Customize activity

    protected void openCustomize() {
        Intent intent = new Intent(this, CustomizePreviewActivity.class);
        startActivity(intent);
    }

    // Overlay

    @Override
    public void onAppOpenClosed() {
        // When the app-open ad closes, the content shows at once instead of waiting for the
        // two-second post.
        super.onAppOpenClosed();
      
        splashView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOverlayVisibility(int visibility) {
        super.setOverlayVisibility(visibility);
        Log.d("TAG", "appopen update overlay state::: " +
              "  " + (View.GONE == visibility) + "   -   " + (visibility == View.VISIBLE));

        // Looked up again if still unbound, so the view can still be found when this is called
        // before onCreate has assigned the field. Without a layout, the call only logs.
        if (overlay == null) {
            overlay = findViewById( Ids.overlay);
        }
        if (overlay != null) {
            Log.d("TAG", "appopen overlay is not null");
            overlay.setVisibility(visibility);
        } else {
            Log.d("TAG", "appopen overlay is NULLLLLLL");
        }
    }

}
