// Stand-in for React Native's host (react-android's runtime is native code and is not loaded here): the members the app calls.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/** A React context; with no JavaScript running, events sent to it are only logged. */
public class ReactContext extends ContextWrapper {
    public ReactContext(Context base) {
        super(base);
    }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> moduleInterface) {
        if (moduleInterface == DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            return (T) (DeviceEventManagerModule.RCTDeviceEventEmitter) (name, data) -> Log.i("ReactContext", "emit " + name);
        }
        throw new IllegalArgumentException("no JavaScript module " + moduleInterface.getName());
    }
}
