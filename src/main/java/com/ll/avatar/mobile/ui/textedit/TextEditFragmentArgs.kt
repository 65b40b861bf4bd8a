/*
 * Holds the arguments of a text-edit screen and converts them to and from a Bundle and a
 * SavedStateHandle under the same ten string keys. Only title is required: each reader falls back
 * to the constructor's default for any other absent key, and throws IllegalArgumentException when
 * title is missing. fromBundle rejects a present null only for String fields, while
 * fromSavedStateHandle rejects a present null under every key. A Bundle written by toBundle and
 * read by fromBundle comes back equal, since every field is written.
 */
package com.ll.avatar.mobile.ui.textedit

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Built from a title alone, for example TextEditFragmentArgs("Name"), the rest are singleLine
 * true, maxWords 100, minWords 0, empty tip, hint and defaultText, special "Simple" and both
 * checks true.
 */
data class TextEditFragmentArgs(
  val title: String,
  val singleLine: Boolean = true,
  val maxWords: Int = 100,
  val minWords: Int = 0,
  val tip: String = "",
  val hint: String = "",
  val defaultText: String = "",
  val special: String = "Simple",
  val sensitiveCheck: Boolean = true,
  val memoNameSet : Boolean = true
) : NavArgs {
  /**
   * Writes every field, defaults included, so fromBundle finds each key present; these key strings
   * must stay in step with the ones fromBundle reads.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("title", this.title)
    result.putBoolean("singleLine", this.singleLine)
    result.putInt("maxWords", this.maxWords)
    result.putInt("minWords", this.minWords)
    result.putString("tip", this.tip)
    result.putString("hint", this.hint)
    result.putString("defaultText", this.defaultText)
    result.putString("special", this.special)
    result.putBoolean("sensitiveCheck", this.sensitiveCheck)
    result.putBoolean("memoNameSet", this.memoNameSet)
    return result
  }

  /**
   * Uses the same keys as toBundle so fromSavedStateHandle can read the result back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("title", this.title)
    result.set("singleLine", this.singleLine)
    result.set("maxWords", this.maxWords)
    result.set("minWords", this.minWords)
    result.set("tip", this.tip)
    result.set("hint", this.hint)
    result.set("defaultText", this.defaultText)
    result.set("special", this.special)
    result.set("sensitiveCheck", this.sensitiveCheck)
    result.set("memoNameSet", this.memoNameSet)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TextEditFragmentArgs {
      // Sets the class loader before any read, so unparcelling the bundle's contents uses this
      // class's loader.
      bundle.classLoader = TextEditFragmentArgs::class.java.classLoader
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __singleLine : Boolean
      if (bundle.containsKey("singleLine")) {
        // getBoolean gives false for a stored null or a non-boolean value, so a present key never
        // throws here and never falls back to true.
        __singleLine = bundle.getBoolean("singleLine")
      } else {
        __singleLine = true
      }
      val __maxWords : Int
      if (bundle.containsKey("maxWords")) {
        // The same holds for getInt: a stored null reads as 0, not the default 100.
        __maxWords = bundle.getInt("maxWords")
      } else {
        __maxWords = 100
      }
      val __minWords : Int
      if (bundle.containsKey("minWords")) {
        __minWords = bundle.getInt("minWords")
      } else {
        __minWords = 0
      }
      val __tip : String?
      if (bundle.containsKey("tip")) {
        __tip = bundle.getString("tip")
        if (__tip == null) {
          throw IllegalArgumentException("Argument \"tip\" is marked as non-null but was passed a null value.")
        }
      } else {
        __tip = ""
      }
      val __hint : String?
      if (bundle.containsKey("hint")) {
        __hint = bundle.getString("hint")
        if (__hint == null) {
          throw IllegalArgumentException("Argument \"hint\" is marked as non-null but was passed a null value.")
        }
      } else {
        __hint = ""
      }
      val __defaultText : String?
      if (bundle.containsKey("defaultText")) {
        __defaultText = bundle.getString("defaultText")
        if (__defaultText == null) {
          throw IllegalArgumentException("Argument \"defaultText\" is marked as non-null but was passed a null value.")
        }
      } else {
        __defaultText = ""
      }
      val __special : String?
      if (bundle.containsKey("special")) {
        __special = bundle.getString("special")
        if (__special == null) {
          throw IllegalArgumentException("Argument \"special\" is marked as non-null but was passed a null value.")
        }
      } else {
        __special = "Simple"
      }
      val __sensitiveCheck : Boolean
      if (bundle.containsKey("sensitiveCheck")) {
        __sensitiveCheck = bundle.getBoolean("sensitiveCheck")
      } else {
        __sensitiveCheck = true
      }
      val __memoNameSet : Boolean
      if (bundle.containsKey("memoNameSet")) {
        __memoNameSet = bundle.getBoolean("memoNameSet")
      } else {
        __memoNameSet = true
      }
      // Arguments are positional and must follow the constructor's field order.
      return TextEditFragmentArgs(__title, __singleLine, __maxWords, __minWords, __tip, __hint,
          __defaultText, __special, __sensitiveCheck, __memoNameSet)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TextEditFragmentArgs {
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle["title"]
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __singleLine : Boolean?
      if (savedStateHandle.contains("singleLine")) {
        // Unlike fromBundle, a key present with a null value throws here instead of reading as
        // false.
        __singleLine = savedStateHandle["singleLine"]
        if (__singleLine == null) {
          throw IllegalArgumentException("Argument \"singleLine\" of type boolean does not support null values")
        }
      } else {
        __singleLine = true
      }
      val __maxWords : Int?
      if (savedStateHandle.contains("maxWords")) {
        // A present null throws here too, where fromBundle would read it as 0.
        __maxWords = savedStateHandle["maxWords"]
        if (__maxWords == null) {
          throw IllegalArgumentException("Argument \"maxWords\" of type integer does not support null values")
        }
      } else {
        __maxWords = 100
      }
      val __minWords : Int?
      if (savedStateHandle.contains("minWords")) {
        __minWords = savedStateHandle["minWords"]
        if (__minWords == null) {
          throw IllegalArgumentException("Argument \"minWords\" of type integer does not support null values")
        }
      } else {
        __minWords = 0
      }
      val __tip : String?
      if (savedStateHandle.contains("tip")) {
        // A present null tip throws; only an absent key becomes "".
        __tip = savedStateHandle["tip"]
        if (__tip == null) {
          throw IllegalArgumentException("Argument \"tip\" is marked as non-null but was passed a null value")
        }
      } else {
        __tip = ""
      }
      val __hint : String?
      if (savedStateHandle.contains("hint")) {
        __hint = savedStateHandle["hint"]
        if (__hint == null) {
          throw IllegalArgumentException("Argument \"hint\" is marked as non-null but was passed a null value")
        }
      } else {
        __hint = ""
      }
      val __defaultText : String?
      if (savedStateHandle.contains("defaultText")) {
        __defaultText = savedStateHandle["defaultText"]
        if (__defaultText == null) {
          throw IllegalArgumentException("Argument \"defaultText\" is marked as non-null but was passed a null value")
        }
      } else {
        __defaultText = ""
      }
      val __special : String?
      if (savedStateHandle.contains("special")) {
        __special = savedStateHandle["special"]
        if (__special == null) {
          throw IllegalArgumentException("Argument \"special\" is marked as non-null but was passed a null value")
        }
      } else {
        __special = "Simple"
      }
      val __sensitiveCheck : Boolean?
      if (savedStateHandle.contains("sensitiveCheck")) {
        __sensitiveCheck = savedStateHandle["sensitiveCheck"]
        if (__sensitiveCheck == null) {
          throw IllegalArgumentException("Argument \"sensitiveCheck\" of type boolean does not support null values")
        }
      } else {
        __sensitiveCheck = true
      }
      val __memoNameSet : Boolean?
      if (savedStateHandle.contains("memoNameSet")) {
        // memoNameSet follows the same rule: a present null throws, an absent key gives true.
        __memoNameSet = savedStateHandle["memoNameSet"]
        if (__memoNameSet == null) {
          throw IllegalArgumentException("Argument \"memoNameSet\" of type boolean does not support null values")
        }
      } else {
        __memoNameSet = true
      }
      // Same positional order as in fromBundle.
      return TextEditFragmentArgs(__title, __singleLine, __maxWords, __minWords, __tip, __hint,
          __defaultText, __special, __sensitiveCheck, __memoNameSet)
    }
  }
}
