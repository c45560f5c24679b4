/*
 * Sets up the application. AppContext is initialized before the base class's onCreate, the first
 * instance is kept statically, and tracking, sessions, daily updates and error reporting start in
 * that order. Registering with ProcessLifecycleOwner keeps inForeground in step with the whole
 * app.
 */
package com.cylatra.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import application.BaseApplication;

import common.AppContext;
import common.ErrorReporter;

import daily.DailyUpdater;

import tracking.SessionSetup;
import tracking.TrackingSetup;

public class TornadoApplication extends BaseApplication implements LifecycleObserver {

    private static TornadoApplication instance;
    private static boolean inForeground;

    public static boolean isInForeground() {
        return inForeground;
    }

    @Override
    public void onCreate() {
        AppContext.init(this);

        super.onCreate();

        if (instance == null) {
            instance = this;
        }

        TrackingSetup.init();

        SessionSetup.init();

        DailyUpdater.init();

        ErrorReporter.init();
      
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * The process lifecycle pauses only after the last activity pauses, with a short delay, so
     * moving between screens leaves the flag alone. It stays false until the first resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onMoveToBackground(){
        inForeground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onMoveToForeground(){
        inForeground = true;
    }
}
