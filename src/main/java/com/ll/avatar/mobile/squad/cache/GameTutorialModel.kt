/*
 * Describes one tutorial page: an image reference, its text and its pixel size, which is 0 until
 * measured. The page can be written to a Parcel and read back.
 */
package com.ll.avatar.mobile.squad.cache

import android.os.Parcel
import android.os.Parcelable

data class GameTutorialModel(
    var image: String,
    val text: String,
    val width: Int = 0,
    val height: Int = 0,
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; a null string becomes empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * For example, 1080 by 1920 gives 0.5625; a zero height returns 0 instead of dividing by zero.
     */
    fun getAspectRatio(): Float {
        return if (height == 0) 0f else width.toFloat() / height.toFloat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(text)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameTutorialModel> {
        override fun createFromParcel(parcel: Parcel): GameTutorialModel {
            return GameTutorialModel(parcel)
        }

        override fun newArray(size: Int): Array<GameTutorialModel?> {
            return arrayOfNulls(size)
        }
    }
}
