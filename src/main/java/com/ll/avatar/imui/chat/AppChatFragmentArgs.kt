/*
 * Holds the two required chat arguments, convId and convType, and converts them to and from a
 * Bundle or a SavedStateHandle under the same string keys. The to-functions write both keys, and
 * the matching from-functions read them back, so a round trip gives an equal data-class instance.
 * Both readers throw IllegalArgumentException when a key is absent or convId is null, so a built
 * instance always has both values.
 */
package com.ll.avatar.imui.chat

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AppChatFragmentArgs(
  public val convId: String,
  public val convType: Int
) : NavArgs {
  /**
   * The key strings here must match the ones the readers below check, or fromBundle will report
   * the argument as missing.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("convId", this.convId)
    result.putInt("convType", this.convType)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["convId"] = this.convId
    result["convType"] = this.convType
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AppChatFragmentArgs {
      // Sets the class loader before any read so that unparcelling the bundle uses this class's
      // loader.
      bundle.setClassLoader(AppChatFragmentArgs::class.java.classLoader)
      val __convId : String?
      if (bundle.containsKey("convId")) {
        __convId = bundle.getString("convId")
        // A key that is present but mapped to null makes getString return null, so it is rejected
        // here rather than passed to the non-null constructor.
        if (__convId == null) {
          throw IllegalArgumentException("Argument \"convId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"convId\" is missing and does not have an android:defaultValue")
      }
      val __convType : Int
      if (bundle.containsKey("convType")) {
        // The containsKey check matters because getInt on a missing key would silently return 0
        // instead of failing.
        __convType = bundle.getInt("convType")
      } else {
        throw IllegalArgumentException("Required argument \"convType\" is missing and does not have an android:defaultValue")
      }
      return AppChatFragmentArgs(__convId, __convType)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AppChatFragmentArgs {
      val __convId : String?
      if (savedStateHandle.contains("convId")) {
        __convId = savedStateHandle["convId"]
        if (__convId == null) {
          throw IllegalArgumentException("Argument \"convId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"convId\" is missing and does not have an android:defaultValue")
      }
      // Declared nullable because the handle's getter returns a nullable value, so a stored null
      // is caught below instead of being unboxed.
      val __convType : Int?
      if (savedStateHandle.contains("convType")) {
        __convType = savedStateHandle["convType"]
        if (__convType == null) {
          throw IllegalArgumentException("Argument \"convType\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"convType\" is missing and does not have an android:defaultValue")
      }
      return AppChatFragmentArgs(__convId, __convType)
    }
  }
}
