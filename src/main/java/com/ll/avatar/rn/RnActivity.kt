/*
 * Hosts the React Native component "Avatar" with a delegate whose ReactNativeHost comes from
 * RnManager rather than from the Application.
 */
package com.ll.avatar.rn

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactNativeHost

class RnActivity : ReactActivity() {
    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return object : ReactActivityDelegate(this, mainComponentName) {
            override fun getReactNativeHost(): ReactNativeHost? {
                // Returns RnManager's shared host, so this activity runs on whatever host
                // RnManager holds, which may be null.
                return RnManager.reactNativeHost
            }
        }
    }

    override fun getMainComponentName(): String = "Avatar"
}
