/*
 * Supplies member rows to a RecyclerView. ListAdapter holds the submitted list and diffs it with
 * MembersDiffCallback, and each bind passes the item, the listener and both visibility flags to
 * MembersViewHolder.bind.
 */
package com.ll.avatar.imui.members

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ll.avatar.imui.members.data.MembersUIModel
import com.ll.avatar.mobile.databinding.MembersListItemBinding

class MembersListAdapter(
    private val onItemClickListener: OnItemClickListener,
    private val actionType: String,
    var showCheckBox: Boolean = false,
    private var showTagLayout: Boolean = false,
) : ListAdapter<MembersUIModel, MembersViewHolder>(MembersDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MembersViewHolder {
        return MembersViewHolder(
            MembersListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MembersViewHolder, position: Int) {
        // The flags are read only at bind time, so changing showCheckBox affects only rows bound
        // after the change.
        holder.bind(getItem(position), onItemClickListener, showCheckBox, showTagLayout)
    }
}
