/*
 * Ignores its map argument and collapses the fragment's sheet, and does nothing if the sheet
 * behavior is null.
 */
package com.ll.avatar.mobile.ui.userpage

class SheetCollapser(private val fragment: UserPageFragment) : (Map<String, Any>) -> Unit {
    override fun invoke(it: Map<String, Any>) {
        fragment.sheetBehavior?.setStateExternal(SlideSheetBehavior2.STATE_COLLAPSED)
    }
}
