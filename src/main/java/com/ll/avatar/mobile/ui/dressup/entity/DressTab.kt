/*
 * Models one dress-up category tab: it is built either from an AvatarClassify, whose raw JSON
 * config fills the color-panel fields, or rebuilt from a Parcel. The Parcel constructor and
 * writeToParcel must list fields in the same order. Sub-tabs nest through the same CREATOR. The
 * selected flag is observed through data binding, and resourceItemType is derived from kind and
 * id.
 */
package com.ll.avatar.mobile.ui.dressup.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.google.gson.Gson
import com.galnotra.avatar.unity.models.ChangeDressCamera
import com.obvivia.kmpozonelayer.domain.dress.api.AvatarClassify
import com.ll.avatar.mobile.ui.dressup.view.ColorItem
import com.ll.avatar.mobile.ui.dressup.view.PosColor
import com.ll.avatar.mobile.BR

/**
 * As a data class, equals, hashCode and copy cover only the constructor properties, so the body
 * property selected plays no part in them.
 */
data class DressTab(
    val id: String,
    val parentId: String,
    val name: String,
    val kind: Int,
    @Deprecated("use text instead")
    val iconUrl: String? = null,
    @Deprecated("use text instead")
    val selectedIconUrl: String? = null,
    val avatarSwitchingActionID: String? = null,
    val avatarAllowTakeOff: Boolean = true,
    var colorModifiable: Boolean = false,
    var colorPosList: List<String>? = null,
    var tintColorAreaList: List<String>? = null,

    /**
     * 0: 单选
     * 1: 多选
     */
    var colorPanelKind: Int = 0,
    var items: List<ResourceItem>? = null,
    var subTabs: List<DressTab>? = null,
    var subUIModels: List<SubUIModel>? = null,
    val rawJSONConfig: String? = null,
    var cameraAdvanceActionID: String = "",
    var panelType: String? = null,
    var panelSort: String? = null,
    var colorItems: List<ColorItem>? = null,
) : BaseObservable(), Parcelable {
    companion object {
        /**
         * Only used by resourceItemType: a kind 0 tab with this id is treated as a dress set
         * rather than a single dress.
         */
        const val dressSetTabId = "dress_set"

        @JvmField
        val CREATOR: Parcelable.Creator<DressTab> = object : Parcelable.Creator<DressTab> {
            override fun createFromParcel(parcel: Parcel): DressTab {
                return DressTab(parcel)
            }

            override fun newArray(size: Int): Array<DressTab?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Not a constructor property, so it is neither parceled nor copied, and a restored tab starts
     * unselected. Binding is notified only when the value actually changes.
     */
    @get:Bindable
    var selected: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.selected)
            }
        }

    val hasSubTabs: Boolean
        get() = !subTabs.isNullOrEmpty()

    /**
     * kind 0 with id "dress_set" gives DressSet, and kind 0 with any other id gives Dress. Any
     * non-zero kind, for example 2, gives Face.
     */
    val resourceItemType: ResourceItemType
        get() = if (kind == 0) {
            if (id == dressSetTabId) {
                ResourceItemType.DressSet
            } else {
                ResourceItemType.Dress
            }
        } else {
            ResourceItemType.Face
        }

    /**
     * selectedIconUrl stays null. The color, panel and camera fields keep their defaults until
     * updateWithRawJson overwrites them from rawJSONConfig.
     */
    constructor(avatarClassify: AvatarClassify) : this(
        avatarClassify.id,
        avatarClassify.parent_id,
        avatarClassify.name,
        avatarClassify.kind,
        avatarClassify.icon_url,
        avatarSwitchingActionID = avatarClassify.avatar_switching_action_id,
        avatarAllowTakeOff = avatarClassify.avatar_allow_take_off,
        rawJSONConfig = avatarClassify.raw_json_config
    ) {
        updateWithRawJson()
    }

    /**
     * Strings read as null for id, parentId, name and cameraAdvanceActionID fall back to "".
     * Booleans come back from single bytes, where any non-zero byte means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.readInt(),
        parcel.createTypedArrayList(ResourceItem),
        parcel.createTypedArrayList(CREATOR),
        parcel.createTypedArrayList(SubUIModel.CREATOR),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(ColorItem.CREATOR)
    )

    /**
     * A null rawJSONConfig makes Gson return null, which becomes an empty map. colorModifiable
     * then ends up false and the panel fields keep their defaults.
     */
    private fun updateWithRawJson() {
        val rawConfig = Gson().fromJson(rawJSONConfig, Map::class.java) as Map<String, Any?>? ?: emptyMap()
        colorModifiable = rawConfig.getOrDefault("colorModifiable", false) as Boolean
        cameraAdvanceActionID = ChangeDressCamera.fromValue(rawConfig.getOrDefault("cameraAdvanceActionID", null) as String?).value
        // Only the first panel entry is read, and any later entries are ignored.
        val panelList = rawConfig.getOrDefault("panel", null) as List<Map<String, Any?>>?
        panelList?.firstOrNull()?.let { panel ->
            colorPosList = panel.getOrDefault("changeColorArea", null) as List<String>?
            tintColorAreaList = panel.getOrDefault("tintColorArea", null) as List<String>?
            panelType = panel.getOrDefault("type", null) as String?
            panelSort = panel.getOrDefault("sort", null) as String?
            colorPanelKind = when (panelSort) {
                "single" -> 0
                "multiple" -> 1
                else -> 0
            }
            // colorPosList and tintColorAreaList must be set first, because they pick the keys.
            // Example: with changeColorArea ["hair"], tintColorArea ["tip"] and an entry
            // {"DisplayColor":"#fff","hair":"#111","tip":"#222"}, the result is changeColorList
            // [hair→#111] and tintColorList [tip→#222].
            val colorMapList = panel.getOrDefault("color", null) as List<Map<String, String>>?
            colorItems = colorMapList?.map { colorItem ->
                val maincolorMap: Map<String, String?> = colorItem.filter { item ->
                    colorPosList?.contains(item.key) == true
                }
                val changeColorList: List<PosColor> = maincolorMap.map { PosColor(it.key, it.value ?: "") }
                val secColorMap: Map<String, String?> = colorItem.filter { item ->
                    tintColorAreaList?.contains(item.key) == true
                }
                val tintColorList: List<PosColor> = secColorMap.map { PosColor(it.key, it.value ?: "") }
                // The choice depends on panelType, not panelSort. "single" uses DisplayColor with
                // no deputy color, and every other type uses DisplayColor1 and DisplayColor2. A
                // missing key yields "".
                if (panelType == "single") {
                    val mainColor = colorItem.getOrDefault("DisplayColor", "")
                    ColorItem(id, mainColor, null, changeColorList, tintColorList)
                } else {
                    val mainColor = colorItem.getOrDefault("DisplayColor1", "")
                    val deputyColor = colorItem.getOrDefault("DisplayColor2", "")
                    ColorItem(id, mainColor, deputyColor, changeColorList, tintColorList)
                }
            }
        }
    }

    /**
     * The write order must mirror the parcel constructor exactly; selected is not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(parentId)
            writeString(name)
            writeInt(kind)
            writeString(iconUrl)
            writeString(selectedIconUrl)
            writeString(avatarSwitchingActionID)
            writeByte(if (avatarAllowTakeOff) 1 else 0)
            writeByte(if (colorModifiable) 1 else 0)
            writeStringList(colorPosList)
            writeStringList(tintColorAreaList)
            writeInt(colorPanelKind)
            writeTypedList(items)
            writeTypedList(subTabs)
            writeTypedList(subUIModels)
            writeString(rawJSONConfig)
            writeString(cameraAdvanceActionID)
            writeString(panelType)
            writeString(panelSort)
            writeTypedList(colorItems)
        }
    }

    /**
     * 0, since no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
}
