/*
 * Navigation argument holder carrying one required, non-null userId. It converts to and from a
 * Bundle or a SavedStateHandle under the "userId" key. Both readers throw IllegalArgumentException
 * when the key is absent or maps to null, so a built instance always has a userId.
 */
package com.ll.avatar.mobile.ui.squad

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SquadFocusFragmentArgs(
  val userId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("userId", this.userId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("userId", this.userId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SquadFocusFragmentArgs {
      // Sets the class loader before reading, so values are unmarshalled with this class's loader.
      bundle.setClassLoader(SquadFocusFragmentArgs::class.java.classLoader)
      val __userId : String?
      if (bundle.containsKey("userId")) {
        __userId = bundle.getString("userId")
        if (__userId == null) {
          throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
      }
      return SquadFocusFragmentArgs(__userId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SquadFocusFragmentArgs {
      val __userId : String?
      if (savedStateHandle.contains("userId")) {
        // A key that is present but holds null still fails, as a separate case from the missing
        // key handled below.
        __userId = savedStateHandle["userId"]
        if (__userId == null) {
          throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
      }
      return SquadFocusFragmentArgs(__userId)
    }
  }
}
