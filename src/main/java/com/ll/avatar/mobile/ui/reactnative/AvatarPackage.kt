/*
 * Registers the native side of the React Native bridge: the host receives one native module,
 * BridgeModule, and no view managers.
 */
package com.ll.avatar.mobile.ui.reactnative

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import java.util.Collections

class AvatarPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return listOf(
            BridgeModule(reactContext),
        ).toMutableList()
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        // This package adds no native views, so its native code is reached through BridgeModule
        // calls.
        return Collections.emptyList()
    }

}
