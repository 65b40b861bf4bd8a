/*
 * Carries the single required Int argument dressStage and converts it to and from a Bundle or a
 * SavedStateHandle under the key "dressStage". Both readers throw IllegalArgumentException when
 * that key is absent.
 */
package com.ll.avatar.mobile.ui.dressup

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class DressMainFragmentArgs(
  public val dressStage: Int,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("dressStage", this.dressStage)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("dressStage", this.dressStage)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DressMainFragmentArgs {
      bundle.setClassLoader(DressMainFragmentArgs::class.java.classLoader)
      val __dressStage : Int
      // getInt returns 0 for a missing key, so this containsKey check is what turns a missing
      // argument into an exception instead of a silent 0.
      if (bundle.containsKey("dressStage")) {
        __dressStage = bundle.getInt("dressStage")
      } else {
        throw IllegalArgumentException("Required argument \"dressStage\" is missing and does not have an android:defaultValue")
      }
      return DressMainFragmentArgs(__dressStage)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DressMainFragmentArgs {
      val __dressStage : Int?
      if (savedStateHandle.contains("dressStage")) {
        __dressStage = savedStateHandle["dressStage"]
        // A SavedStateHandle can hold the key with a null value. That case is rejected too,
        // because dressStage is a non-null Int.
        if (__dressStage == null) {
          throw IllegalArgumentException("Argument \"dressStage\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"dressStage\" is missing and does not have an android:defaultValue")
      }
      return DressMainFragmentArgs(__dressStage)
    }
  }
}
