package com.garridor.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garridor.app.XKApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities through the lifecycle callbacks it registers on the application
 * when first asked for: the app is in the foreground while at least one activity is started. The
 * listeners hear each change; the top activity is the one started or resumed last.
 */
public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {

    public enum ForegroundState {
        IN_FOREGROUND, IN_BACKGROUND
    }

    public interface ForegroundListener {
        void onForegroundStateChange(ForegroundState state);
    }

    private static ActivityMonitor instance;
    private final List<ForegroundListener> listeners = new ArrayList<ForegroundListener>();
    private int startedCount;
    private String topActivityName = "";

    public static synchronized ActivityMonitor getInstance() {
        if (instance == null) {
            instance = new ActivityMonitor();
            XKApplication.getApp().registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addForegroundListener(ForegroundListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /** The simple class name of the top activity, "" before any. */
    public String getTopActivityName() {
        return topActivityName;
    }

    private void notifyState(ForegroundState state) {
        for (ForegroundListener l : new ArrayList<ForegroundListener>(listeners)) {
            l.onForegroundStateChange(state);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        topActivityName = activity.getClass().getSimpleName();
        if (startedCount++ == 0) {
            notifyState(ForegroundState.IN_FOREGROUND);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivityName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            notifyState(ForegroundState.IN_BACKGROUND);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
