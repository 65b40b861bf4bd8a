// Stand-in for React Native's host (react-android's runtime is native code and is not loaded here): the members the app calls.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    /** React Native's native libraries are not loaded by the stand-in. */
    public static void init(Context context, boolean nativeExopackage) {
    }
}
