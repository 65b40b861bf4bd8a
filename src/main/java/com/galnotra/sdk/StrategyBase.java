package com.galnotra.sdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Base of the login and pay strategies: the activity it runs in, its way (a login or pay type)
 * and the listener that gets its result.
 */
public abstract class StrategyBase<L, T> {
    private WeakReference<Activity> activityRef;
    public final T loginType;
    public L loginCallback;

    public StrategyBase(Activity activity, T type, L callback) {
        this.activityRef = new WeakReference<>(activity);
        this.loginType = type;
        this.loginCallback = callback;
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public T getType() {
        return loginType;
    }

    public L getCallback() {
        return loginCallback;
    }

    public L getListener() {
        return loginCallback;
    }

    public void setCallback(L callback) {
        this.loginCallback = callback;
    }
}
