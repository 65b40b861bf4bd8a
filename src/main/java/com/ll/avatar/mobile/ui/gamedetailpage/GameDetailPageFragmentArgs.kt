/*
 * Holds the one required navigation argument for the game detail page, gameId, and converts it to
 * and from a Bundle or a SavedStateHandle under the key "gameId". The to-methods write that key,
 * and the from-methods read it back. A missing key or a null value makes the from-methods throw
 * IllegalArgumentException, so any instance they return has a non-null gameId.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GameDetailPageFragmentArgs(
    val gameId: String
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("gameId", this.gameId)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("gameId", this.gameId)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): GameDetailPageFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = GameDetailPageFragmentArgs::class.java.classLoader
            val __gameId : String?
            if (bundle.containsKey("gameId")) {
                __gameId = bundle.getString("gameId")
                if (__gameId == null) {
                    throw IllegalArgumentException("Argument \"gameId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gameId\" is missing and does not have an android:defaultValue")
            }
            return GameDetailPageFragmentArgs(__gameId)
        }

        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GameDetailPageFragmentArgs {
            val __gameId : String?
            if (savedStateHandle.contains("gameId")) {
                __gameId = savedStateHandle["gameId"]
                if (__gameId == null) {
                    throw IllegalArgumentException("Argument \"gameId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gameId\" is missing and does not have an android:defaultValue")
            }
            return GameDetailPageFragmentArgs(__gameId)
        }
    }
}
