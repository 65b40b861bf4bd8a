/*
 * Logs the Boolean state it receives under the ArrowMenuListItem debug tag.
 */
package com.ll.avatar.ui.view

import android.util.Log

private object CheckedMenuListItemPreviewSwitch : Function1<Boolean, Unit> {
    override fun invoke(isOpen: Boolean) {
        Log.d("ArrowMenuListItem", "onSwitch isOpen=$isOpen")
    }
}
