/*
 * Carries the new-friends screen's two navigation arguments, an entry page index and a back-count
 * flag, and converts them to and from a Bundle or a SavedStateHandle under the keys
 * "enterPageIndex" and "showBackNum". The writers and readers must use the same key strings. If
 * they differ, a round trip falls back to the defaults without any error.
 */
package com.ll.avatar.imui.chat.newfriends

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NewFriendsFragmentArgs(
    val enterPageIndex: Int = 0,
    val showBackNum: Boolean = false
) : NavArgs {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Both keys are always written, so fromBundle on this result never takes its default
        // branches.
        result.putInt("enterPageIndex", this.enterPageIndex)
        result.putBoolean("showBackNum", this.showBackNum)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("enterPageIndex", this.enterPageIndex)
        result.set("showBackNum", this.showBackNum)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewFriendsFragmentArgs {
            // The class loader is set before any value is read, so the bundle unparcels with this
            // class's loader.
            bundle.setClassLoader(NewFriendsFragmentArgs::class.java.getClassLoader())
            val __enterPageIndex: Int
            // An absent key gives the default. A bundle holding only showBackNum=true yields
            // NewFriendsFragmentArgs(0, true).
            if (bundle.containsKey("enterPageIndex")) {
                __enterPageIndex = bundle.getInt("enterPageIndex")
            } else {
                __enterPageIndex = 0
            }
            val __showBackNum: Boolean
            if (bundle.containsKey("showBackNum")) {
                __showBackNum = bundle.getBoolean("showBackNum")
            } else {
                __showBackNum = false
            }
            return NewFriendsFragmentArgs(__enterPageIndex, __showBackNum)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NewFriendsFragmentArgs {
            val __enterPageIndex: Int?
            if (savedStateHandle.contains("enterPageIndex")) {
                __enterPageIndex = savedStateHandle["enterPageIndex"]
                if (__enterPageIndex == null) {
                    throw IllegalArgumentException("Argument \"enterPageIndex\" of type integer does not support null values")
                }
            } else {
                __enterPageIndex = 0
            }
            val __showBackNum: Boolean?
            if (savedStateHandle.contains("showBackNum")) {
                __showBackNum = savedStateHandle["showBackNum"]
                if (__showBackNum == null) {
                    throw IllegalArgumentException("Argument \"showBackNum\" of type boolean does not support null values")
                }
            } else {
                __showBackNum = false
            }
            return NewFriendsFragmentArgs(__enterPageIndex, __showBackNum)
        }
    }
}
