// Stand-in for React Native's host (react-android's runtime is native code and is not loaded here): the members the app calls.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactDelegate {
    private final Activity activity;
    private final ReactNativeHost host;
    private final String mainComponentName;
    private ReactRootView reactRootView;

    public ReactDelegate(Activity activity, ReactNativeHost host, String mainComponentName, Bundle launchOptions) {
        this.activity = activity;
        this.host = host;
        this.mainComponentName = mainComponentName;
    }

    public ReactRootView getReactRootView() {
        return reactRootView;
    }

    public void loadApp() {
        loadApp(mainComponentName);
    }

    public void loadApp(String appKey) {
        if (reactRootView == null) {
            reactRootView = new ReactRootView(activity);
            reactRootView.startReactApplication(host, appKey);
        }
    }
}
