/*
 * Models one row of the sub dress-up UI as a type tag plus at most one payload: a title, a color
 * panel or a resource list. Each of the three factories sets the type and the matching field, and
 * leaves the others null. Parceling writes the type's int value, then the title, panel and list,
 * and the Parcel constructor reads them back in that order.
 */
package com.ll.avatar.mobile.ui.dressup.entity

import android.os.Parcel
import android.os.Parcelable

data class SubUIModel(val uiType: SubUIType, val title: String? = null, val colorPanel: ColorPanel? = null, val resources: List<ResourceItem>? = null) :
    Parcelable {
    /**
     * createTypedArrayList(ResourceItem) passes the ResourceItem companion, which is its CREATOR.
     */
    constructor(parcel: Parcel) : this(
        SubUIType.parseValue(parcel.readInt()),
                parcel.readString(),
                parcel.readParcelable(ColorPanel::class.java.classLoader),
                parcel.createTypedArrayList(ResourceItem)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(uiType.value)
        parcel.writeString(title)
        // writeParcelable writes the panel's class name before its fields, which is why the reader
        // passes ColorPanel's class loader.
        parcel.writeParcelable(colorPanel, flags)
        parcel.writeTypedList(resources)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SubUIModel> {
            override fun createFromParcel(parcel: Parcel) = SubUIModel(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SubUIModel>(size)
        }

        fun dataWithTitle(title: String) = SubUIModel(SubUIType.Title, title = title)
        fun dataWithColorPanel(colorPanel: ColorPanel) = SubUIModel(SubUIType.ColorPanel, colorPanel = colorPanel)
        fun dataWithResources(resources: List<ResourceItem>) = SubUIModel(SubUIType.Resources, resources = resources)
    }
}
