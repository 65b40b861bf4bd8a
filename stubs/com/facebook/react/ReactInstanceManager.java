// Stand-in for React Native's host (react-android's runtime is native code and is not loaded here): the members the app calls.
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;

/** Starts no JavaScript, so there is no current React context. */
public class ReactInstanceManager {
    public ReactContext getCurrentReactContext() {
        return null;
    }
}
