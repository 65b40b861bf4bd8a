/*
 * Holds a saved color entry as a Parcelable whose constructor and writeToParcel share a fixed
 * five-field order. It also provides a loose string-matching helper for comparing colors.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class SavedColorItem(
    val typeId: String,
    val displayColor: String,
    val displayColor2: String? = null,
    val colorPosList: List<String>,
    val colorList: List<String>
) : Parcelable {
    /**
     * Only displayColor2 keeps a null from the parcel. The other strings become empty, and missing
     * lists become empty lists.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.createStringArrayList() ?: emptyList(),
        parcel.createStringArrayList() ?: emptyList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typeId)
        parcel.writeString(displayColor)
        parcel.writeString(displayColor2)
        parcel.writeStringList(colorPosList)
        parcel.writeStringList(colorList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Two nulls match, and a single null never matches. Otherwise either string containing the
         * other counts as equal, so "FF0000" matches "#FF0000".
         */
        fun colorEqual(color1: String?, color2: String?): Boolean {
            if (color1 == null && color2 == null) {
                return true
            }
            if (color1 == null || color2 == null) {
                return false
            }

            return color1.contains(color2) || color2.contains(color1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SavedColorItem> {
            override fun createFromParcel(parcel: Parcel) = SavedColorItem(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SavedColorItem>(size)
        }
    }
}
