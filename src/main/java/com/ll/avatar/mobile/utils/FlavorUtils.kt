/*
 * Gives fixed build-flavour answers and reaches an SDK through reflection on a domestic UI-less
 * implementation class. isOversea compares two string literals and so always returns false, and
 * the environment checks return constants. Every SDK access loads the implementation class by name
 * and asks the SDK for the instance of that class. The account actions then look up a method by
 * name on that class and invoke it on the instance with the given Activity.
 */
package com.ll.avatar.mobile.utils

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.galnotra.sdk.LilithSDK
import java.lang.reflect.InvocationTargetException

object FlavorUtils {
    fun isOversea(): Boolean {
        return "domestic".contains("oversea") || "domestic".contains("overseapush")
    }

    fun isBetaEnv(): Boolean {
        return false
    }

    fun isPSPPrdEnv(): Boolean {
        return true
    }

    fun isPrdEnv(): Boolean {
        return true
    }

    fun showChangeLanguageSetting(): Boolean {
        return false
    }

    val pspLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    fun getLilithSDK(): LilithSDK {
        @Suppress("UNCHECKED_CAST")
        val domesticClass = Class.forName("com.galnotra.sdk.special.uiless.domestic.LilithUILessDomestic") as Class<LilithSDK>
        return LilithSDK.getInstance(domesticClass)
    }

    val lilithSDK: LilithSDK
        @JvmName("lilithSDKInstance") get() = getLilithSDK()

    fun switchOrLinkAccount(activity: Activity) {
        @Suppress("UNCHECKED_CAST")
        val domesticClass = Class.forName("com.galnotra.sdk.special.uiless.domestic.LilithUILessDomestic") as Class<LilithSDK>
        // A missing class or method, or an exception thrown by the SDK method, surfaces as a
        // reflection exception, the latter wrapped in InvocationTargetException.
        domesticClass.getMethod("switchOrLinkAccount", Activity::class.java).invoke(getLilithSDK(), activity)
    }

    /**
     * Declares the reflection exceptions for Java callers, which Kotlin would not otherwise force
     * to handle them.
     */
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun startSwitchAccount(activity: Activity) {
        @Suppress("UNCHECKED_CAST")
        val domesticClass = Class.forName("com.galnotra.sdk.special.uiless.domestic.LilithUILessDomestic") as Class<LilithSDK>
        domesticClass.getMethod(
            "showSwitchAccount", Activity::class.java
        ).invoke(getLilithSDK(), activity)
    }
}
