/*
 * Lists room members, diffing submitted lists with GameMembersDiffCallback. Each holder is
 * attached to its member model, the lifecycle owner and the event handler on bind, and detached
 * when recycled.
 */
package com.ll.avatar.mobile.ui.gameplay.more

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter

import com.ll.avatar.mobile.databinding.ItemGameMemberListBinding
import com.ll.avatar.mobile.ui.gameplay.RoomMemberUIModel

import java.util.LinkedList

class GameMemberListAdapter(
    private val mInflater: LayoutInflater,
    private val mLifecycleOwner: LifecycleOwner,
    private val mEventHandler: GameMemberEventHandler
) :
    ListAdapter<RoomMemberUIModel, GameMemberViewHolder>(
        GameMembersDiffCallback
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameMemberViewHolder {
        val binding = ItemGameMemberListBinding.inflate(mInflater, parent, false)
        return GameMemberViewHolder(binding, mLifecycleOwner)
    }

    override fun onBindViewHolder(holder: GameMemberViewHolder, position: Int) {
        // A full bind goes through the payload overload with an empty list. Both paths therefore
        // share one code path, and a full bind always passes payload -1.
        onBindViewHolder(holder, position, LinkedList<Any>())
    }

    override fun onBindViewHolder(
        holder: GameMemberViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read, and only if it is an Int. For example, payloads [2]
        // gives 2 (GameMemberPayload.INFO), while an empty or non-Int list gives -1.
        val payload = if (payloads.isEmpty() || payloads[0] !is Int) {
            -1
        } else {
            payloads[0] as Int
        }
        getItem(position).apply {
            holder.onAttachViewModel(this, mEventHandler, payload)
        }
    }

    override fun onViewRecycled(holder: GameMemberViewHolder) {
        // Pairs with onAttachViewModel, letting the holder undo that setup before it shows another
        // member.
        holder.onDetachViewModel()
    }

}
