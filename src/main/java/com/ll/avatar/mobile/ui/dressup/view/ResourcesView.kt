/*
 * Shows a list of ResourceItem entries as a three-column grid and passes taps on to a listener.
 * setUp builds a new adapter, fills it and wires item clicks to whatever listener
 * setOnResourceClickListener has stored. Each holder loads the item image with Glide and shows
 * selectLayout while the item is selected. It also subscribes to the item's property changes, so
 * the mark follows later selection changes. The subscription is dropped when the holder is rebound
 * or recycled.
 */
package com.ll.avatar.mobile.ui.dressup.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.Observable
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ll.avatar.mobile.BR
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemChangeDressBinding
import com.ll.avatar.mobile.databinding.ResourcesViewBinding
import com.ll.avatar.mobile.ui.dressup.entity.ResourceItem

class ResourcesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        LayoutInflater.from(context).inflate(R.layout.resources_view, this)
    }

    /**
     * Declared after the init block because Kotlin runs initialisers in declaration order, so bind
     * finds the children that inflate attached to this layout.
     */
    private val binding = ResourcesViewBinding.bind(this)

    fun setUp(resourceItems: List<ResourceItem>) {
        val adapter = ResourceItemAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(binding.recyclerView.context, 3)
        adapter.setList(resourceItems)
        // The listener field is read at tap time, so a listener set before or after setUp is used;
        // while it is null, taps do nothing.
        adapter.setOnItemClickListener { _, _, position ->
            itemClickListener?.invoke(adapter.getItem(position))
        }
    }

    fun setOnResourceClickListener(resourceClickListener: (ResourceItem) -> Unit) {
        itemClickListener = resourceClickListener
    }

    private var itemClickListener: ((ResourceItem) -> Unit)? = null

    class ResourceItemAdapter :
        BaseQuickAdapter<ResourceItem, ResourceItemAdapter.ResourceItemHolder>(R.layout.item_change_dress) {

        override fun convert(holder: ResourceItemHolder, item: ResourceItem) {
            holder.bind(item)
        }

        /**
         * Detaches the callback so a holder in the recycle pool stops reacting to its last item.
         */
        override fun onViewRecycled(holder: ResourceItemHolder) {
            holder.unbind()
        }

        class ResourceItemHolder(val view: View) : BaseViewHolder(view) {

            private var curItem: ResourceItem? = null

            /**
             * Reads curItem rather than sender, so it always reflects the item this holder
             * currently shows.
             */
            private val callback = object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    if (propertyId == BR.selected) {
                        view.findViewById<View>(R.id.selectLayout).visibility =
                            if (curItem?.selected == true) View.VISIBLE else View.INVISIBLE

                    }
                }
            }

            fun bind(data: ResourceItem) {
                // Removes the callback from the previously bound item first; otherwise a reused
                // holder would still react to its old item's changes.
                unbind()
                curItem = data
                val binding = ItemChangeDressBinding.bind(view)
                data.addOnPropertyChangedCallback(callback)
                // Set directly because the callback fires only on later changes; INVISIBLE keeps
                // the overlay's space in the layout.
                binding.selectLayout.visibility =
                    if (data.selected) View.VISIBLE else View.INVISIBLE
                Glide.with(binding.root).load(data.url).into(binding.itemImage)
            }

            fun unbind() {
                curItem?.removeOnPropertyChangedCallback(callback)
            }
        }
    }
}
