/*
 * Feeds conversation rows to a RecyclerView through ListAdapter diffing. Each row is inflated with
 * the fragment as its binding callback and the fragment's view lifecycle owner. Full binds and
 * partial binds both go through the payload overload. That overload turns the first Int payload
 * into payloadVal, uses -1 when there is none, and tells the holder whether its row is last.
 * Recycling detaches the model from the holder.
 */
package com.ll.avatar.imui.chatlist

import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ll.avatar.imui.chatlist.data.ConvUIModel
import com.ll.avatar.mobile.databinding.ConvListItemBinding
import java.util.LinkedList

class ConvListAdapter(
    val fragment: ConvListFragment,
    private val longClickEvent: (position: Point, item: ConvUIModel) -> Unit
) : ListAdapter<ConvUIModel, ConvListViewHolder>(ConvDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConvListViewHolder {
        val binding = ConvListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        binding.callback = fragment

        return ConvListViewHolder(
            binding,
            fragment.viewLifecycleOwner,
            longClickEvent
        )
    }

    override fun onBindViewHolder(holder: ConvListViewHolder, position: Int) {
        // An empty payload list sends full binds down the same path, with payloadVal -1.
        onBindViewHolder(holder, position, LinkedList())
    }

    override fun onBindViewHolder(
        holder: ConvListViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        var payloadVal = -1
        // Only the first payload is read, and it must be an Int, such as the flags from
        // ConvDiffCallback.
        if (payloads.isNotEmpty() && payloads[0] is Int) {
            payloadVal = payloads[0] as Int
        }
        // Last-row status is decided from the item count at bind time.
        val isLastItem = position == itemCount - 1
        val item = getItem(position)
        holder.attachUIModel(item, payloadVal, isLast = isLastItem)
    }

    override fun onViewRecycled(holder: ConvListViewHolder) {
        super.onViewRecycled(holder)
        holder.detachUIModel()
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).conv_id
    }
}
