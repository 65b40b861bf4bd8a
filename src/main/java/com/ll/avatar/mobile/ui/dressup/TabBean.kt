package com.ll.avatar.mobile.ui.dressup

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.ll.avatar.mobile.BR

data class TabBean(
    val mainType: String,
    val name: String,
    val items: List<SubTabBean>? = null,
    var listItems: List<ListItem>? = null,
) : BaseObservable() {
    /**
     * Outside the constructor, so equals and copy ignore it; notifies BR.selected only on change.
     */
    @get:Bindable
    var selected: Boolean = false
        set(value) {
            if (field != value) {
                field = value; notifyPropertyChanged(BR.selected)
            }
        }
}
