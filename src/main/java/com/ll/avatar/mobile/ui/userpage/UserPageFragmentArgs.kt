/*
 * Carries the user page's three navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "userId", "source" and "displaySource". The to-methods write all
 * three keys. The from-methods read them back and throw IllegalArgumentException when userId or
 * source is missing or null. A missing displaySource becomes "", but one stored as null is
 * rejected. The key strings appear separately in each method, so a rename must be made in all four
 * to keep the round trip working.
 */
package com.ll.avatar.mobile.ui.userpage

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * userId and source are required. displaySource defaults to "" both here and when it is absent on
 * read.
 */
data class UserPageFragmentArgs(
    val userId: String,
    val source: String,
    val displaySource: String = ""  // 用于标定用户页面来源
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    fun toBundle(): Bundle {
        val result = Bundle()
        // All three keys are always written, including an empty displaySource, so fromBundle
        // accepts any bundle produced here.
        result.putString("userId", this.userId)
        result.putString("source", this.source)
        result.putString("displaySource", this.displaySource)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        // This mirrors toBundle, so fromSavedStateHandle accepts any handle produced here.
        val result = SavedStateHandle()
        result.set("userId", this.userId)
        result.set("source", this.source)
        result.set("displaySource", this.displaySource)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserPageFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = UserPageFragmentArgs::class.java.classLoader
            val __userId : String?
            if (bundle.containsKey("userId")) {
                __userId = bundle.getString("userId")
                if (__userId == null) {
                    throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does " + "not have an android:defaultValue")
            }
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does " + "not have an android:defaultValue")
            }
            // Unlike userId and source, an absent displaySource is allowed and falls back to "",
            // matching the constructor default.
            val __displaySource : String
            if (bundle.containsKey("displaySource")) {
                // A key that is present but holds null still throws, through the elvis operator.
                __displaySource = bundle.getString("displaySource") ?: throw IllegalArgumentException("Argument \"displaySource\" is marked as non-null but was passed a null value.")
            } else {
                __displaySource = ""
            }

            return UserPageFragmentArgs(__userId, __source, __displaySource)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                UserPageFragmentArgs {
            val __userId : String?
            if (savedStateHandle.contains("userId")) {
                // This reads the stored value through the handle's get operator. A stored null is
                // rejected just below, the same as in the Bundle path.
                __userId = savedStateHandle["userId"]
                if (__userId == null) {
                    throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does " + "not have an android:defaultValue")
            }
            val __source : String?
            if (savedStateHandle.contains("source")) {
                __source = savedStateHandle["source"]
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does " + "not have an android:defaultValue")
            }
            // This follows the same rule as fromBundle: an absent key gives "" and a stored null
            // throws.
            val __displaySource : String?
            if (savedStateHandle.contains("displaySource")) {
                __displaySource = savedStateHandle["displaySource"]
                if (__displaySource == null) {
                    throw IllegalArgumentException("Argument \"displaySource\" is marked as non-null but was passed a null value")
                }
            } else {
                __displaySource = ""
            }
            // For example, a handle holding only userId "42" and source "feed" yields
            // UserPageFragmentArgs("42", "feed", "").
            return UserPageFragmentArgs(__userId, __source, __displaySource)
        }
    }
}
