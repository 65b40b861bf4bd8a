// Stand-in for React Native's host (react-android's runtime is native code and is not loaded here): the members the app calls.
package com.facebook.react;

import android.app.Activity;

public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;
    private ReactDelegate reactDelegate;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost();
    }

    void onCreate() {
        reactDelegate = new ReactDelegate(activity, getReactNativeHost(), mainComponentName, null);
        reactDelegate.loadApp();
        activity.setContentView(reactDelegate.getReactRootView());
    }
}
