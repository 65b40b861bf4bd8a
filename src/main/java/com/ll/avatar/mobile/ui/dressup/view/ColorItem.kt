/*
 * Holds one selectable color option with its display colors and per-position color lists. It is
 * observable for data binding through the selected flag, and parcelable, with the parcel
 * constructor reading fields in the order writeToParcel writes them.
 */
package com.ll.avatar.mobile.ui.dressup.view

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.ll.avatar.mobile.BR

data class ColorItem(
    val typeId: String,
    val displayColor: String,
    val displayColor2: String? = null,
    val posColorList: List<PosColor>,
    val tintColorList: List<PosColor> = listOf()
) : BaseObservable(), Parcelable {
    /**
     * notifyPropertyChanged fires only on a real change, so setting the same value again does not
     * rebind views.
     */
    @field:Bindable
    var selected: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.selected)
            }
        }

    /**
     * selected is outside the primary constructor, so equals, hashCode and copy ignore it, and it
     * is restored separately below. Null required strings fall back to empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.createTypedArrayList(PosColor.CREATOR) ?: listOf(),
        parcel.createTypedArrayList(PosColor.CREATOR) ?: listOf()
    ) {
        selected = parcel.readValue(Boolean::class.java.classLoader) as? Boolean ?: false
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typeId)
        parcel.writeString(displayColor)
        parcel.writeString(displayColor2)
        parcel.writeTypedList(posColorList)
        parcel.writeTypedList(tintColorList)
        parcel.writeValue(selected)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Marker substring that ColorCircleView looks for in a display color to show the
         * transparent drawable.
         */
        const val TRANSPARENT = "transparent"

        @JvmField
        val CREATOR: Parcelable.Creator<ColorItem> = object : Parcelable.Creator<ColorItem> {
            override fun createFromParcel(parcel: Parcel): ColorItem = ColorItem(parcel)
            override fun newArray(size: Int): Array<ColorItem?> = arrayOfNulls(size)
        }
    }
}
