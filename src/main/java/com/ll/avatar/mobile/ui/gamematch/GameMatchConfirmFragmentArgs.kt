/*
 * Holds the single closeable flag for the match confirm screen and moves it to and from a Bundle
 * or SavedStateHandle under the key "closeable". Both readers fall back to true when the key is
 * absent, which matches the constructor default.
 */
package com.ll.avatar.mobile.ui.gamematch

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class GameMatchConfirmFragmentArgs(
  public val closeable: Boolean = true,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("closeable", this.closeable)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("closeable", this.closeable)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GameMatchConfirmFragmentArgs {
      bundle.classLoader = GameMatchConfirmFragmentArgs::class.java.classLoader
      val __closeable : Boolean
      // An absent key yields true; without this check getBoolean would return false instead of the
      // declared default.
      if (bundle.containsKey("closeable")) {
        __closeable = bundle.getBoolean("closeable")
      } else {
        __closeable = true
      }
      return GameMatchConfirmFragmentArgs(__closeable)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        GameMatchConfirmFragmentArgs {
      val __closeable : Boolean?
      if (savedStateHandle.contains("closeable")) {
        __closeable = savedStateHandle["closeable"]
        // A key that is present but holds null is rejected, not defaulted like an absent key.
        if (__closeable == null) {
          throw IllegalArgumentException("Argument \"closeable\" of type boolean does not support null values")
        }
      } else {
        __closeable = true
      }
      return GameMatchConfirmFragmentArgs(__closeable)
    }
  }
}
