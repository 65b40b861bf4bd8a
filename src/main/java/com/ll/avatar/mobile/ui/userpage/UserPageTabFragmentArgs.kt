/*
 * Holds the arguments of the user page tab destination: userId, source and displaySource. It
 * converts them to and from a Bundle or a SavedStateHandle under those same keys. userId and
 * source are required and must not be null. displaySource falls back to an empty string when its
 * key is absent.
 */
package com.ll.avatar.mobile.ui.userpage

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class UserPageTabFragmentArgs(
  public val userId: String,
  public val source: String,
  public val displaySource: String = "",
) : NavArgs {
  /**
   * Every key is written, including a defaulted displaySource, so fromBundle reads back an equal
   * instance.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("userId", this.userId)
    result.putString("source", this.source)
    result.putString("displaySource", this.displaySource)
    return result
  }

  /**
   * Uses the same keys as toBundle, so fromSavedStateHandle can rebuild an equal instance from the
   * result.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("userId", this.userId)
    result.set("source", this.source)
    result.set("displaySource", this.displaySource)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): UserPageTabFragmentArgs {
      // The class loader is set before any value is read, so unparceling uses this class's loader.
      bundle.setClassLoader(UserPageTabFragmentArgs::class.java.classLoader)
      val __userId : String?
      if (bundle.containsKey("userId")) {
        __userId = bundle.getString("userId")
        if (__userId == null) {
          throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
      }
      val __source : String?
      if (bundle.containsKey("source")) {
        __source = bundle.getString("source")
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      val __displaySource : String?
      if (bundle.containsKey("displaySource")) {
        __displaySource = bundle.getString("displaySource")
        if (__displaySource == null) {
          throw IllegalArgumentException("Argument \"displaySource\" is marked as non-null but was passed a null value.")
        }
      } else {
        __displaySource = ""
      }
      return UserPageTabFragmentArgs(__userId, __source, __displaySource)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UserPageTabFragmentArgs {
      // Applies the same required, null and default rules as fromBundle. No class loader step is
      // needed because values are read straight from the handle.
      val __userId : String?
      if (savedStateHandle.contains("userId")) {
        __userId = savedStateHandle["userId"]
        if (__userId == null) {
          throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
      }
      val __source : String?
      if (savedStateHandle.contains("source")) {
        __source = savedStateHandle["source"]
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      val __displaySource : String?
      if (savedStateHandle.contains("displaySource")) {
        __displaySource = savedStateHandle["displaySource"]
        if (__displaySource == null) {
          throw IllegalArgumentException("Argument \"displaySource\" is marked as non-null but was passed a null value")
        }
      } else {
        __displaySource = ""
      }
      return UserPageTabFragmentArgs(__userId, __source, __displaySource)
    }
  }
}
