/*
 * Holds one avatar choice and flattens it into an Android Parcel; CREATOR rebuilds it through the
 * secondary constructor, which reads fields in the exact order writeToParcel writes them.
 */
package com.ll.avatar.mobile.splash

import android.os.Parcel
import android.os.Parcelable
import com.galnotra.avatar.unity.models.SavedColorItem

data class SplashAvatar(
    val bmsId: String,
    val id: Int,
    val body: Int,
    val avatar: Int,
    val initAvatar: Int,
    var dressList: List<String>? = null,
    var colorList: List<SavedColorItem>? = null,
    var choose: Boolean = false
) : Parcelable {
    /**
     * A missing string becomes an empty bmsId and null lists come back empty, so a null dressList
     * or colorList does not survive a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createStringArrayList() ?: emptyList(),
        parcel.createTypedArrayList(SavedColorItem.CREATOR) ?: emptyList(),
        parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bmsId)
        parcel.writeInt(id)
        parcel.writeInt(body)
        parcel.writeInt(avatar)
        parcel.writeInt(initAvatar)
        parcel.writeStringList(dressList)
        parcel.writeTypedList(colorList)
        // The flag is stored as one byte, 1 for true, and read back as true for any non-zero byte.
        parcel.writeByte(if (choose) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SplashAvatar> {
        override fun createFromParcel(parcel: Parcel): SplashAvatar {
            return SplashAvatar(parcel)
        }

        override fun newArray(size: Int): Array<SplashAvatar?> {
            return arrayOfNulls(size)
        }
    }
}
