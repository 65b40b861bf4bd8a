// Stand-in for React Native's host (react-android's runtime is native code and is not loaded here): the members the app calls.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
