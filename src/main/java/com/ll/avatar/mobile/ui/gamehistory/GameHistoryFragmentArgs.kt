/*
 * Converts the game-history screen's three string arguments between a typed value and either a
 * navigation Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write the same three
 * keys that fromBundle and fromSavedStateHandle read back, so the key strings must stay identical
 * across all four methods. When reading, a missing key falls back to an empty string, but a key
 * that is present with a null value throws IllegalArgumentException.
 */
package com.ll.avatar.mobile.ui.gamehistory

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Each default here matches the fallback the from-methods use for an absent key, so constructing
 * with no arguments equals reading an empty Bundle.
 */
data class GameHistoryFragmentArgs(
    val userID: String = "", 
    val gameId: String = "",
    val recordId: String = "",
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key is spelled "userID" with a capital ID, unlike "gameId" and "recordId"; renaming
        // it here alone would make fromBundle treat the value as missing and quietly yield "".
        result.putString("userID", this.userID)
        result.putString("gameId", this.gameId)
        result.putString("recordId", this.recordId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("userID", this.userID)
        result.set("gameId", this.gameId)
        result.set("recordId", this.recordId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GameHistoryFragmentArgs {
            // The class loader is set before any read so that unparcelling the bundle's contents
            // resolves this app's classes.
            bundle.setClassLoader(GameHistoryFragmentArgs::class.java.classLoader)
            val __userID : String?
            if (bundle.containsKey("userID")) {
                __userID = bundle.getString("userID")
                if (__userID == null) {
                    throw IllegalArgumentException("Argument \"userID\" is marked as non-null but was passed a null value.")
                }
            } else {
                __userID = ""
            }

            val __gameId : String?
            if (bundle.containsKey("gameId")) {
                __gameId = bundle.getString("gameId")
                if (__gameId == null) {
                    throw IllegalArgumentException("Argument \"gameId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __gameId = ""
            }

            val __recordId : String?
            if (bundle.containsKey("recordId")) {
                __recordId = bundle.getString("recordId")
                if (__recordId == null) {
                    throw IllegalArgumentException("Argument \"recordId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __recordId = ""
            }


            // Values are passed by position and must follow the constructor order userID, gameId,
            // recordId.
            return GameHistoryFragmentArgs(__userID, __gameId, __recordId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GameHistoryFragmentArgs {
            // Applies the same rule as fromBundle to a SavedStateHandle, so a handle built by
            // toSavedStateHandle reads back to an equal value.
            val __userID : String?
            if (savedStateHandle.contains("userID")) {
                __userID = savedStateHandle["userID"]
                if (__userID == null) {
                    throw IllegalArgumentException("Argument \"userID\" is marked as non-null but was passed a null value")
                }
            } else {
                __userID = ""
            }

            val __gameId : String?
            if (savedStateHandle.contains("gameId")) {
                __gameId = savedStateHandle["gameId"]
                if (__gameId == null) {
                    throw IllegalArgumentException("Argument \"gameId\" is marked as non-null but was passed a null value")
                }
            } else {
                __gameId = ""
            }

            val __recordId : String?
            if (savedStateHandle.contains("recordId")) {
                __recordId = savedStateHandle["recordId"]
                if (__recordId == null) {
                    throw IllegalArgumentException("Argument \"recordId\" is marked as non-null but was passed a null value")
                }
            } else {
                __recordId = ""
            }

            return GameHistoryFragmentArgs(__userID, __gameId, __recordId)
        }
    }
}
