/*
 * Carries the six navigation arguments of the members screen and converts them to and from a
 * Bundle and a SavedStateHandle, using the same keys in both directions. actionType and groupId
 * are required. When a key is absent, groupSize falls back to 0, sessionType and sessionRole to 1,
 * and targetUserID to an empty string. The properties sessionType and sessionRole are stored under
 * the keys "session_type" and "session_role", so any other reader or writer must use those
 * spellings. Because toBundle writes every field, calling fromBundle on its result gives back an
 * equal instance.
 */
package com.ll.avatar.imui.members

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * These defaults match the fallbacks in fromBundle and fromSavedStateHandle, so a change here must
 * be made in all three places.
 */
public data class MembersFragmentArgs(
  public val actionType: String,
  public val groupId: Long,
  public val groupSize: Int = 0,
  public val sessionType: Int = 1,
  public val sessionRole: Int = 1,
  public val targetUserID: String = "",
) : NavArgs {
  /**
   * Writes every field, including the defaulted ones, so fromBundle never needs a fallback for a
   * bundle built here.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("actionType", this.actionType)
    result.putLong("groupId", this.groupId)
    result.putInt("groupSize", this.groupSize)
    // The key differs from the property name, and fromBundle reads it under this same spelling.
    result.putInt("session_type", this.sessionType)
    result.putInt("session_role", this.sessionRole)
    result.putString("targetUserID", this.targetUserID)
    return result
  }

  /**
   * Uses the same keys as toBundle, so fromSavedStateHandle can read back everything written here.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("actionType", this.actionType)
    result.set("groupId", this.groupId)
    result.set("groupSize", this.groupSize)
    result.set("session_type", this.sessionType)
    result.set("session_role", this.sessionRole)
    result.set("targetUserID", this.targetUserID)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MembersFragmentArgs {
      // The class loader is set before any read, so the bundle unparcels its contents with this
      // app's class loader.
      bundle.setClassLoader(MembersFragmentArgs::class.java.classLoader)
      val __actionType : String?
      if (bundle.containsKey("actionType")) {
        __actionType = bundle.getString("actionType")
        if (__actionType == null) {
          throw IllegalArgumentException("Argument \"actionType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"actionType\" is missing and does not have an android:defaultValue")
      }
      val __groupId : Long
      if (bundle.containsKey("groupId")) {
        // Presence is checked first because getLong returns 0 for a missing key, which could not
        // be told apart from a real group id of 0.
        __groupId = bundle.getLong("groupId")
      } else {
        throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
      }
      val __groupSize : Int
      if (bundle.containsKey("groupSize")) {
        // Optional values fall back when missing. For example, a bundle holding only actionType
        // and groupId yields groupSize 0, sessionType 1, sessionRole 1 and targetUserID "".
        __groupSize = bundle.getInt("groupSize")
      } else {
        __groupSize = 0
      }
      val __sessionType : Int
      if (bundle.containsKey("session_type")) {
        __sessionType = bundle.getInt("session_type")
      } else {
        __sessionType = 1
      }
      val __sessionRole : Int
      if (bundle.containsKey("session_role")) {
        __sessionRole = bundle.getInt("session_role")
      } else {
        __sessionRole = 1
      }
      val __targetUserID : String?
      if (bundle.containsKey("targetUserID")) {
        __targetUserID = bundle.getString("targetUserID")
        if (__targetUserID == null) {
          throw IllegalArgumentException("Argument \"targetUserID\" is marked as non-null but was passed a null value.")
        }
      } else {
        __targetUserID = ""
      }
      return MembersFragmentArgs(__actionType, __groupId, __groupSize, __sessionType, __sessionRole,
          __targetUserID)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MembersFragmentArgs {
      val __actionType : String?
      if (savedStateHandle.contains("actionType")) {
        __actionType = savedStateHandle["actionType"]
        if (__actionType == null) {
          throw IllegalArgumentException("Argument \"actionType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"actionType\" is missing and does not have an android:defaultValue")
      }
      val __groupId : Long?
      if (savedStateHandle.contains("groupId")) {
        __groupId = savedStateHandle["groupId"]
        if (__groupId == null) {
          throw IllegalArgumentException("Argument \"groupId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
      }
      val __groupSize : Int?
      if (savedStateHandle.contains("groupSize")) {
        __groupSize = savedStateHandle["groupSize"]
        if (__groupSize == null) {
          throw IllegalArgumentException("Argument \"groupSize\" of type integer does not support null values")
        }
      } else {
        __groupSize = 0
      }
      val __sessionType : Int?
      if (savedStateHandle.contains("session_type")) {
        __sessionType = savedStateHandle["session_type"]
        if (__sessionType == null) {
          throw IllegalArgumentException("Argument \"session_type\" of type integer does not support null values")
        }
      } else {
        __sessionType = 1
      }
      val __sessionRole : Int?
      if (savedStateHandle.contains("session_role")) {
        __sessionRole = savedStateHandle["session_role"]
        if (__sessionRole == null) {
          throw IllegalArgumentException("Argument \"session_role\" of type integer does not support null values")
        }
      } else {
        __sessionRole = 1
      }
      val __targetUserID : String?
      if (savedStateHandle.contains("targetUserID")) {
        __targetUserID = savedStateHandle["targetUserID"]
        if (__targetUserID == null) {
          throw IllegalArgumentException("Argument \"targetUserID\" is marked as non-null but was passed a null value")
        }
      } else {
        __targetUserID = ""
      }
      // The null checks above smart-cast each nullable local to its non-null type for this
      // constructor call.
      return MembersFragmentArgs(__actionType, __groupId, __groupSize, __sessionType, __sessionRole,
          __targetUserID)
    }
  }
}
