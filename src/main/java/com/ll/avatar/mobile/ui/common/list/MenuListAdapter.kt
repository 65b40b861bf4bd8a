/*
 * Adapter that binds MenuItem rows into item_menu_sheet views, showing each label and a check icon
 * for selected rows.
 */
package com.ll.avatar.mobile.ui.common.list

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ll.avatar.mobile.R

class MenuListAdapter<T>() :
    BaseQuickAdapter<MenuItem<T>, MenuListAdapter.MenuListViewHolder>(R.layout.item_menu_sheet, null) {
    init {
        // Taps on the text button arrive as child clicks.
        addChildClickViewIds(R.id.btn_text)
    }

    class MenuListViewHolder(rootView: View) : BaseViewHolder(rootView)

    override fun convert(holder: MenuListViewHolder, item: MenuItem<T>) {
        holder.setText(R.id.btn_text, item.text)
        /**
         * The check icon's visibility follows the item's selected flag.
         */
        holder.setVisible(R.id.tv_checked_icon, item.selected)
    }
}
