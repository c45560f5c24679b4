/*
 * Shows a two-column staggered grid of featured items fetched as JSON text through FeaturedLoader.
 * onCreate styles the header, tints the back button with the accent color and sets up the list,
 * then starts the load. The callback parses the string with Gson and installs a FeaturedAdapter,
 * or an adapter with a null list when loading fails. Back presses from the button or the system
 * both pass through onBackPressed, so each one is tracked.
 */
package com.cylatra.app.featured;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import res.Colors;
import res.Ids;
import res.Layouts;

import featured.FeaturedAdapter;

import common.AppContext;
import common.Fonts;

import tracking.Tracker;

import featured.FeaturedItem;
import featured.FeaturedLoader;

import java.util.List;

public class FeaturedActivity extends AppCompatActivity {

    private ImageView backButton;
    private TextView titleText, subtitleText;
    private RecyclerView recyclerView;

    @Override
    public void onBackPressed() {
        Tracker.trackBackPress();
        super.onBackPressed();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.featuredLayout);

        backButton = findViewById(Ids.backButton);
        titleText = findViewById(Ids.featuredTitle);
        subtitleText = findViewById(Ids.featuredSubtitle);

        titleText.setTypeface(Fonts.titleFont());
        subtitleText.setTypeface(Fonts.subtitleFont());

        // SRC_IN keeps the icon's shape and replaces its pixels with the accent color.
        int accent = AppContext.get().getResources().getColor(Colors.accent);
        PorterDuffColorFilter cf = new PorterDuffColorFilter(accent, PorterDuff.Mode.SRC_IN);
        backButton.setColorFilter(cf);

        backButton.setOnClickListener(v -> onBackClick(v));

        recyclerView = findViewById(Ids.recyclerView);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        FeaturedLoader.load(new FeaturedLoader.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<FeaturedItem> type, so
                // Gson builds FeaturedItem objects rather than plain maps.
                List<FeaturedItem> items = gson.fromJson(data, new TypeToken<List<FeaturedItem>>(){}.getType());
                FeaturedAdapter adapter = new FeaturedAdapter(FeaturedActivity.this, items);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure() {
                // On failure a null item list is passed, but an adapter is still attached, so the
                // grid is set up either way.
                FeaturedAdapter adapter = new FeaturedAdapter(FeaturedActivity.this, null);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker.trackResume(this);
    }
}
