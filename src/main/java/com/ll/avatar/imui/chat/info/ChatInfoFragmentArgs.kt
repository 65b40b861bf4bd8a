/*
 * Turns the chat info screen's two required arguments, a conversation id and a conversation type,
 * into a typed object and back. toBundle and toSavedStateHandle write both values under the keys
 * "convId" and "convType". fromBundle and fromSavedStateHandle read those same keys, so the
 * writers and readers must keep matching key strings. A missing key never falls back to a default:
 * it throws IllegalArgumentException.
 */
package com.ll.avatar.imui.chat.info

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChatInfoFragmentArgs(
    val convId: Long,
    val convType: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("convId", this.convId)
    result.putInt("convType", this.convType)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("convId", this.convId)
    result.set("convType", this.convType)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChatInfoFragmentArgs {
      // The bundle's class loader is set to this class's own loader before any key is read.
      bundle.setClassLoader(ChatInfoFragmentArgs::class.java.classLoader)
      val __convId : Long
      // The key is checked first because getLong returns 0 for an absent key, which could not be
      // told apart from a real id of 0.
      if (bundle.containsKey("convId")) {
        __convId = bundle.getLong("convId")
      } else {
        throw IllegalArgumentException("Required argument \"convId\" is missing and does not have an android:defaultValue")
      }
      val __convType : Int
      if (bundle.containsKey("convType")) {
        __convType = bundle.getInt("convType")
      } else {
        throw IllegalArgumentException("Required argument \"convType\" is missing and does not have an android:defaultValue")
      }
      return ChatInfoFragmentArgs(__convId, __convType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChatInfoFragmentArgs {
      val __convId : Long?
      if (savedStateHandle.contains("convId")) {
        // The key can exist while holding null, and the typed get returns a nullable value, so
        // null is rejected on its own.
        __convId = savedStateHandle["convId"]
        if (__convId == null) {
          throw IllegalArgumentException("Argument \"convId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"convId\" is missing and does not have an android:defaultValue")
      }
      val __convType : Int?
      if (savedStateHandle.contains("convType")) {
        __convType = savedStateHandle["convType"]
        if (__convType == null) {
          throw IllegalArgumentException("Argument \"convType\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"convType\" is missing and does not have an android:defaultValue")
      }
      // Both values passed the null checks above, so they are smart-cast to the non-null Long and
      // Int the constructor needs.
      return ChatInfoFragmentArgs(__convId, __convType)
    }
  }
}
