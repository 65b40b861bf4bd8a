/*
 * Carries the nullable userId navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "userId". Both reading paths fall back to an empty string only
 * when the key is absent. A key that is present with a null value yields null.
 */
package com.ll.avatar.mobile.ui.share

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class UserShareFragmentArgs(
  val userId: String? = ""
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
    fun fromBundle(bundle: Bundle): UserShareFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = UserShareFragmentArgs::class.java.classLoader
      val __userId : String?
      if (bundle.containsKey("userId")) {
        __userId = bundle.getString("userId")
      } else {
        __userId = ""
      }
      return UserShareFragmentArgs(__userId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UserShareFragmentArgs {
      val __userId : String?
      if (savedStateHandle.contains("userId")) {
        __userId = savedStateHandle["userId"]
      } else {
        __userId = ""
      }
      return UserShareFragmentArgs(__userId)
    }
  }
}
