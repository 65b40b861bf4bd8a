package com.ll.avatar.mobile.ui.dressup

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.ll.avatar.mobile.BR

data class ListItem(
    var id: String = "",
    /*
    * 数据类型【dress/face/mood】
    * */
    var type: ListItemType = ListItemType.Dress,
    var mainType: String = "",
    var subType: String = "",
    val name: String = "",
    val url: String? = "",
    var bodyPart: List<String> = listOf(),

    val localRes: Int = 0,
) : BaseObservable() {
    /**
     * Kept out of the constructor, so equals, hashCode and copy ignore it; notifies BR.selected
     * only when the value changes.
     */
    @get:Bindable
    var selected: Boolean = false
        set(value) {
            if (field != value) {
                field = value; notifyPropertyChanged(BR.selected)
            }
        }
}
