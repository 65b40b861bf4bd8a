/*
 * Shows each mood as a card with an image, a name and a selection frame, and keeps that frame in
 * step with the item's `selected` flag. `convert` hands each item to its holder's `bind`. `bind`
 * registers a property-change callback on the item so that later changes to `selected` update the
 * frame without rebinding. The holder remembers the last item and callback so that the next `bind`
 * can detach them first.
 */
package com.ll.avatar.mobile.ui.dressup.mood

import android.view.View

import androidx.databinding.Observable

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ll.avatar.mobile.BR
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemMoodBinding
import com.ll.avatar.mobile.ui.dressup.entity.ResourceItem

class MoodListAdapter :
    BaseQuickAdapter<ResourceItem, MoodListAdapter.ListItemHolder>(R.layout.item_mood) {

    override fun convert(holder: ListItemHolder, item: ResourceItem) {
        holder.bind(item)
    }

    /**
     * Holds the last bound item and its callback so that a recycled view stops reacting to the
     * item it showed before.
     */
    class ListItemHolder(val view: View) : BaseViewHolder(view) {
        private var boundItem: ResourceItem? = null
        private var itemCallback: Observable.OnPropertyChangedCallback? = null

        fun bind(data: ResourceItem) {
            // Detaches the callback from the previously bound item. Without this, a recycled view
            // would still toggle its frame when an item it no longer shows changes.
            itemCallback?.let { boundItem?.removeOnPropertyChangedCallback(it) }
            ItemMoodBinding.bind(view).apply {

                val newCallback = object :
                    Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(p0: Observable?, p1: Int) {
                        // Reacts only to changes of the `selected` property and ignores other
                        // bindable fields.
                        if (p1 == BR.selected) {
                            selectLayout.visibility = if (data.selected) View.VISIBLE else View.INVISIBLE
                        }
                    }
                }
                data.addOnPropertyChangedCallback(newCallback)
                boundItem = data
                itemCallback = newCallback

                // Sets the frame from the current state, because the callback fires only on later
                // changes.
                selectLayout.visibility = if (data.selected) View.VISIBLE else View.INVISIBLE

                Glide.with(root).load(data.localRes).into(itemImage)
                moodName.text = data.name
            }
        }

    }

}
