/*
 * Holds the two required string arguments of the dev info screen and converts them to and from a
 * Bundle or a SavedStateHandle. Both directions use the keys "title" and "info_type". Both readers
 * apply the same rules: a missing key or a null value throws IllegalArgumentException, so a built
 * instance always holds two non-null strings.
 */
package com.ll.avatar.mobile.ui.dev.info

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class DevInfoFragmentArgs(
  val title: String,
  val infoType: String
) :
    NavArgs {
  /**
   * The keys written here are the ones fromBundle reads, so a toBundle result passed to fromBundle
   * gives back an equal instance.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("title", this.title)
    result.putString("info_type", this.infoType)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("title", this.title)
    result.set("info_type", this.infoType)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DevInfoFragmentArgs {
      // The class loader is set before any read, so the bundle unmarshals with this app's loader.
      bundle.classLoader = DevInfoFragmentArgs::class.java.classLoader
      val __title : String
      // containsKey separates an absent key from a key stored with a null value, so each case gets
      // its own error message.
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __info_type : String
      if (bundle.containsKey("info_type")) {
        __info_type = bundle.getString("info_type") ?: throw IllegalArgumentException("Argument \"info_type\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"info_type\" is missing and does not have an android:defaultValue")
      }
      return DevInfoFragmentArgs(__title, __info_type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DevInfoFragmentArgs {
      // The value is declared nullable because reading the handle can return null. After the null
      // check it smart-casts to String for the constructor call.
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle["title"]
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __info_type : String?
      if (savedStateHandle.contains("info_type")) {
        __info_type = savedStateHandle["info_type"]
        if (__info_type == null) {
          throw IllegalArgumentException("Argument \"info_type\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"info_type\" is missing and does not have an android:defaultValue")
      }
      return DevInfoFragmentArgs(__title, __info_type)
    }
  }
}
