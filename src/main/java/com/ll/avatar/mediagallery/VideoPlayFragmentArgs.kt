/*
 * Holds VideoPlayFragment's navigation arguments as typed values and converts them to and from a
 * Bundle or a SavedStateHandle under the same three keys that VideoPlayFragment.onCreate reads.
 * videoUrl must be present and non-null. The videoTitle key must be present, though its value may
 * be null. useParentViewModelOwner falls back to false when absent. Both readers throw
 * IllegalArgumentException for a missing required key or a forbidden null.
 */
package com.ll.avatar.mediagallery

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class VideoPlayFragmentArgs(
    val videoUrl: String,
    val videoTitle: String?,
    val useParentViewModelOwner: Boolean = false,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("videoUrl", this.videoUrl)
        result.putString("videoTitle", this.videoTitle)
        result.putBoolean("useParentViewModelOwner", this.useParentViewModelOwner)
        return result

    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["videoUrl"] = this.videoUrl
        result["videoTitle"] = this.videoTitle
        result["useParentViewModelOwner"] = this.useParentViewModelOwner
        return result

    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoPlayFragmentArgs {
            // Sets the class loader before any read, so that unparcelling the bundle resolves this
            // app's classes.
            bundle.setClassLoader(VideoPlayFragmentArgs::class.java.classLoader)
            val __videoUrl : String?
            if (bundle.containsKey("videoUrl")) {
                __videoUrl = bundle.getString("videoUrl")
                // A key that is present but holds null is rejected just like a missing key.
                if (__videoUrl == null) {
                    throw IllegalArgumentException("Argument \"videoUrl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"videoUrl\" is missing and does not have an android:defaultValue")
            }
            val __videoTitle : String?
            if (bundle.containsKey("videoTitle")) {
                __videoTitle = bundle.getString("videoTitle")
            } else {
                throw IllegalArgumentException("Required argument \"videoTitle\" is missing and does not have an android:defaultValue")
            }
            val __useParentViewModelOwner : Boolean
            if (bundle.containsKey("useParentViewModelOwner")) {
                // Whatever value is stored is read with getBoolean, so it never fails once the key
                // exists.
                __useParentViewModelOwner = bundle.getBoolean("useParentViewModelOwner")
            } else {
                __useParentViewModelOwner = false
            }
            return VideoPlayFragmentArgs(__videoUrl, __videoTitle, __useParentViewModelOwner)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VideoPlayFragmentArgs {
            val __videoUrl : String?
            if (savedStateHandle.contains("videoUrl")) {
                __videoUrl = savedStateHandle["videoUrl"]
                if (__videoUrl == null) {
                    throw IllegalArgumentException("Argument \"videoUrl\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"videoUrl\" is missing and does not have an android:defaultValue")
            }
            val __videoTitle : String?
            if (savedStateHandle.contains("videoTitle")) {
                __videoTitle = savedStateHandle["videoTitle"]
            } else {
                throw IllegalArgumentException("Required argument \"videoTitle\" is missing and does not have an android:defaultValue")
            }
            val __useParentViewModelOwner : Boolean?
            if (savedStateHandle.contains("useParentViewModelOwner")) {
                __useParentViewModelOwner = savedStateHandle["useParentViewModelOwner"]
                // Unlike the Bundle path, a stored null here is rejected instead of being read as
                // a boolean.
                if (__useParentViewModelOwner == null) {
                    throw IllegalArgumentException("Argument \"useParentViewModelOwner\" of type boolean does not support null values")
                }
            } else {
                __useParentViewModelOwner = false
            }
            return VideoPlayFragmentArgs(__videoUrl, __videoTitle, __useParentViewModelOwner)
        }
    }
}
