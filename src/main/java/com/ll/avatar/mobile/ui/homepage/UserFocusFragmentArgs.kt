/*
 * Holds the three navigation arguments for the user focus screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "userId", "roleDetail" and "fromStage". toBundle
 * pairs with fromBundle, and toSavedStateHandle pairs with fromSavedStateHandle, so writing and
 * then reading gives back equal values. When a key is absent, the readers use the same defaults as
 * the constructor. When a key is present but holds null, they throw IllegalArgumentException
 * instead.
 */
package com.ll.avatar.mobile.ui.homepage

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class UserFocusFragmentArgs(
    val userId: String = "",
    val roleDetail: Boolean = false,
    val fromStage: String = "friend"
) : NavArgs {
    /**
     * Writes every field, defaults included, so fromBundle later finds each key present and never
     * falls back.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("userId", this.userId)
        result.putBoolean("roleDetail", this.roleDetail)
        result.putString("fromStage", this.fromStage)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("userId", this.userId)
        result.set("roleDetail", this.roleDetail)
        result.set("fromStage", this.fromStage)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserFocusFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(UserFocusFragmentArgs::class.java.classLoader)
            val __userId : String
            if (bundle.containsKey("userId")) {
                // A present key mapped to null is rejected, not defaulted: a bundle holding
                // "userId" with a null value throws here.
                __userId = bundle.getString("userId") ?: throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
            } else {
                __userId = ""
            }
            val __roleDetail : Boolean
            if (bundle.containsKey("roleDetail")) {
                // getBoolean returns a primitive, so this path has no null check, unlike the
                // SavedStateHandle reader.
                __roleDetail = bundle.getBoolean("roleDetail")
            } else {
                __roleDetail = false
            }
            val __fromStage : String
            if (bundle.containsKey("fromStage")) {
                __fromStage = bundle.getString("fromStage") ?: throw IllegalArgumentException("Argument \"fromStage\" is marked as non-null but was passed a null value.")
            } else {
                __fromStage = "friend"
            }
            return UserFocusFragmentArgs(__userId, __roleDetail, __fromStage)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UserFocusFragmentArgs {
            val __userId : String?
            if (savedStateHandle.contains("userId")) {
                // The handle's typed get is inferred as String? from the declaration, so a null
                // stored under the key reaches the check below.
                __userId = savedStateHandle["userId"]
                if (__userId == null) {
                    throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value")
                }
            } else {
                __userId = ""
            }
            val __roleDetail : Boolean?
            if (savedStateHandle.contains("roleDetail")) {
                // The Boolean is read as nullable here, so a stored null must be rejected
                // explicitly before it can reach the non-null constructor parameter.
                __roleDetail = savedStateHandle["roleDetail"]
                if (__roleDetail == null) {
                    throw IllegalArgumentException("Argument \"roleDetail\" of type boolean does not support null values")
                }
            } else {
                __roleDetail = false
            }
            val __fromStage : String?
            if (savedStateHandle.contains("fromStage")) {
                __fromStage = savedStateHandle["fromStage"]
                if (__fromStage == null) {
                    throw IllegalArgumentException("Argument \"fromStage\" is marked as non-null but was passed a null value")
                }
            } else {
                __fromStage = "friend"
            }
            return UserFocusFragmentArgs(__userId, __roleDetail, __fromStage)
        }
    }
}
