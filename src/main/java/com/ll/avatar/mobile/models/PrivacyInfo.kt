/*
 * Carries a single consent flag in a form that can be written to and rebuilt from an Android
 * Parcel.
 */
package com.ll.avatar.mobile.models

import android.os.Parcel
import android.os.Parcelable

data class PrivacyInfo(val agree: Boolean) : Parcelable {

    /**
     * Reads back the byte written by writeToParcel, and any nonzero byte counts as true.
     */
    constructor(parcel: Parcel) : this(parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as one byte, 1 or 0.
        parcel.writeByte(if (agree) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrivacyInfo> {
        override fun createFromParcel(parcel: Parcel): PrivacyInfo {
            return PrivacyInfo(parcel)
        }

        override fun newArray(size: Int): Array<PrivacyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
