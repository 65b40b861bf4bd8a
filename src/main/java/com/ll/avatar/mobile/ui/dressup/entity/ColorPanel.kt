/*
 * Holds a color panel kind and its optional list of ColorItem, and moves them across a Parcel. The
 * Parcel constructor reads the fields in the order writeToParcel writes them: the int first, then
 * the typed list.
 */
package com.ll.avatar.mobile.ui.dressup.entity

import android.os.Parcel
import android.os.Parcelable
import com.ll.avatar.mobile.ui.dressup.view.ColorItem

data class ColorPanel(
    val colorPanelKind: Int = 0,
    val colorList: List<ColorItem>? = null
) : Parcelable {
    /**
     * A list written as null comes back as null, not as an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.createTypedArrayList(ColorItem.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(colorPanelKind)
        parcel.writeTypedList(colorList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR lets Android's Parcelable lookup find it, and lets
     * ColorPanel(parcel) be built from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ColorPanel> {
        override fun createFromParcel(parcel: Parcel): ColorPanel {
            return ColorPanel(parcel)
        }

        override fun newArray(size: Int): Array<ColorPanel?> {
            return arrayOfNulls(size)
        }
    }
}
