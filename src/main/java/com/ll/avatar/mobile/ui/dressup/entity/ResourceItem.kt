/*
 * Describes one selectable dress-up entry, either a single resource or a dress set. It is built
 * from one of two API models or rebuilt from a Parcel. The selected flag is declared in the class
 * body, so it is observable for data binding but left out of equals, hashCode, copy and toString.
 * It is parceled last, after the constructor fields.
 */
package com.ll.avatar.mobile.ui.dressup.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.obvivia.kmpozonelayer.domain.dress.api.AvatarClassifySet
import com.ll.avatar.mobile.BR

data class ResourceItem(
    var id: String = "",
    var assetId: String = "",
    var type: ResourceItemType = ResourceItemType.Dress,
    var typeId: String = "",
    var avatarSwitchingActionID: String = "",
    val name: String = "",
    val url: String? = "",
    val localRes: Int? = null,
    val kind: Int? = null,
    val dressSet: List<String>? = null,
) : BaseObservable(), Parcelable {

    /**
     * Maps an API resource; type stays Dress, and localRes, kind and dressSet stay null.
     */
    constructor(item: com.obvivia.kmpozonelayer.domain.dress.api.ResourceItem) : this(
        id = item.avatar_id,
        assetId = item.asset_id,
        typeId = item.subtype,
        name = item.name,
        url = item.icon_url
    )

    /**
     * Maps a dress set: type is DressSet, typeId is "dress_set", and the ids of the set's items
     * are kept in dressSet.
     */
    constructor(item: AvatarClassifySet) : this(
        id = item.id,
        type = ResourceItemType.DressSet,
        typeId = "dress_set",
        url = item.icon_url,
        kind = item.kind,
        dressSet = item.dress_id_list
    )

    /**
     * Notifies BR.selected only on a real change, so setting the same value again causes no
     * rebind.
     */
    @Bindable
    var selected: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.selected)
            }
        }

    /**
     * Reads in the exact order writeToParcel writes. A null string falls back to empty for the
     * non-null fields, while url stays nullable. localRes and kind come back as a boxed Int or
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        ResourceItemType.parseValue(parcel.readString() ?: ""),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createStringArrayList(),
    ) {
        // Read after the constructor fields because writeToParcel writes it last.
        selected = parcel.readValue(Boolean::class.java.classLoader) as? Boolean ?: false
    }

    fun isSet(): Boolean {
            return type == ResourceItemType.DressSet
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(assetId)
        // The type is sent as its string value and turned back into the enum by
        // ResourceItemType.parseValue.
        parcel.writeString(type.value)
        parcel.writeString(typeId)
        parcel.writeString(avatarSwitchingActionID)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeValue(localRes)
        parcel.writeValue(kind)
        parcel.writeStringList(dressSet)
        parcel.writeValue(selected)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResourceItem> {
        override fun createFromParcel(parcel: Parcel): ResourceItem {
            return ResourceItem(parcel)
        }

        override fun newArray(size: Int): Array<ResourceItem?> {
            return arrayOfNulls(size)
        }
    }
}
