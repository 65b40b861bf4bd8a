// Stand-in for React Native's host (react-android's runtime is native code and is not loaded here): the members the app calls.
package com.facebook.react;

import android.app.Application;
import java.util.List;

/** Holds the app's React Native settings; the stand-in runs no JavaScript. */
public abstract class ReactNativeHost {
    private final Application application;
    private final ReactInstanceManager reactInstanceManager = new ReactInstanceManager();

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public abstract boolean getUseDeveloperSupport();

    protected String getJSBundleFile() {
        return null;
    }

    protected String getJSMainModuleName() {
        return "index.android";
    }

    protected abstract List<ReactPackage> getPackages();
}
