package com.alsavik;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.song.ForegroundState;
import playback.PlaybackManager;
import preferences.PreferenceManager;

/**
 * Sets the application context that the app's static helpers read, and keeps the activity in
 * front in ForegroundState.currentActivity.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.context = this;
        registerActivityLifecycleCallbacks(this);
        PlaybackManager.storeDefaultScale();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ForegroundState.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (ForegroundState.currentActivity == activity) {
            ForegroundState.currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
