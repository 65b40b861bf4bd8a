/*
 * Pairs a position key with a color string and an availability flag, and is parcelable. The parcel
 * constructor reads fields in the order writeToParcel writes them, with available stored as one
 * byte: 1 for true, 0 for false.
 */
package com.ll.avatar.mobile.ui.dressup.view

import android.os.Parcel
import android.os.Parcelable

data class PosColor(val pos: String, val color: String, var available: Boolean = true) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pos)
        parcel.writeString(color)
        parcel.writeByte(if (available) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PosColor> {
        override fun createFromParcel(parcel: Parcel): PosColor = PosColor(parcel)
        override fun newArray(size: Int): Array<PosColor?> = arrayOfNulls(size)
    }
}
