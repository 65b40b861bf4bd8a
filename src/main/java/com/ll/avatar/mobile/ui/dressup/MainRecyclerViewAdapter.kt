/*
 * Shows DressTab entries as tab rows: the name, with highlighted text and a visible underline when
 * the item is selected. Each holder adds a property callback to the item it is showing when bound,
 * and removes it before the next bind and when recycled. A later change to an item's selected flag
 * therefore redraws only the row that currently shows that item.
 */
package com.ll.avatar.mobile.ui.dressup

import android.view.View
import android.widget.TextView
import androidx.databinding.Observable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ll.avatar.mobile.BR
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.dressup.entity.DressTab

class MainRecyclerViewAdapter() :
    BaseQuickAdapter<DressTab, MainRecyclerViewAdapter.MainRecyclerViewHolder>(R.layout.dress_main_tab_item) {

    override fun convert(holder: MainRecyclerViewHolder, item: DressTab) {
        holder.bind(item)
    }

    override fun onViewRecycled(holder: MainRecyclerViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    class MainRecyclerViewHolder(val view: View) : BaseViewHolder(view) {

        private var curItem: DressTab? = null
        fun bind(item: DressTab) {
            // Removes the callback from the previously shown item first, so a reused holder stops
            // reacting to an item it no longer displays.
            unbind()
            select(view, item)
            curItem = item
            item.addOnPropertyChangedCallback(callback)
        }

        fun unbind() {
            curItem?.removeOnPropertyChangedCallback(callback)
        }

        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Only the selected property triggers a redraw.
                if (propertyId == BR.selected) {
                    // Redraws from curItem rather than the sender, so the row always shows the
                    // item it was last bound to.
                    curItem?.let { select(view, it) }
                }
            }
        }

        fun select(view: View, item: DressTab) {
            // If either view is missing from the layout, the row is left unstyled rather than
            // failing.
            val tv = view.findViewById<TextView>(R.id.tv) ?: return
            val line = view.findViewById<View>(R.id.line) ?: return

            tv.text = item.name
            if (item.selected) {
                tv.setTextColor(view.resources.getColor(R.color.t1))
                line.visibility = View.VISIBLE
            } else {
                tv.setTextColor(view.resources.getColor(R.color.t3))
                line.visibility = View.GONE
            }

        }
    }
}
