/*
 * Binds one party room row. attachUIModel fills in the name, leader image, friend label and join
 * text, and sends clicks on the row and the join button to the listener. In Play mode it also sets
 * the enabled state, overlay and member count from the squad state. Alongside the views it keeps
 * one coroutine job per squad in the owner's lifecycleScope. detachUIModel cancels that job, and
 * attachUIModel restarts it only for a new squad or a cancelled job. newRoomInfo passes room
 * updates to the listener on the main thread.
 */
package com.ll.avatar.mobile.ui.partylist

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ItemPartyListRoomBinding
import com.ll.avatar.ui.aspectj.SingleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GameDetailRoomViewHolder(
    private val binding: ItemPartyListRoomBinding,
    lifecycleOwner: LifecycleOwner,
    private val roomListener: PLRoomListener,
    context: Context,
    roomType: PLRoomType
) : PLRoomViewHolder(
    binding.root,
    lifecycleOwner,
    context,
    roomType
) {
    /**
     * Job started for the current squad; it is cancelled by detachUIModel, which the adapter calls
     * when the row is recycled.
     */
    private var mRefreshJob: Job? = null
    /**
     * Bean that last started a job, kept to compare squad ids on the next bind.
     */
    private var mRoom: PLRoomBean? = null

    override fun attachUIModel(room: PLRoomBean) {
        // A new observer starts when the squad changes or the previous job was cancelled. Rebinding
        // the same squad keeps the running job and the stored bean.
        if (mRoom?.squadId != room.squadId || mRefreshJob?.isCancelled == true) {
            mRoom = room
            // Cancels the previous squad's job before replacing it, so the old job does not keep
            // running for this row.
            detachUIModel()
            mRefreshJob = startSquadObserver(room)
        }
        Glide.with(context).load(room.leaderBodyUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.ivRole)
        binding.tvRoomName.text = room.squadName
        binding.tvLabel.visibility = if (room.friendInRoom) View.VISIBLE else View.GONE

        // These views are hidden on every bind, whatever the room type.
        binding.groupGameName.visibility = View.GONE
        binding.splitLine.visibility = View.GONE
        binding.tvKiwi.visibility = View.GONE

        binding.tvJoin.text = context.getString(
            if (room.meInRoom()) R.string.playlist_joined else R.string.playlist_join
        )

        binding.tvJoin.setOnClickListener @SingleClick {
            roomListener.onRoomClicked(room)
        }
        binding.root.setOnClickListener @SingleClick {
            roomListener.onRoomClicked(room)
        }

        // Only Play rows are updated here. For other types, or a squad state other than these
        // four, the row keeps the enabled state, foreground and count text left by an earlier bind
        // of this recycled view.
        if (roomType == PLRoomType.Play) {
            if (room.squadState == SquadState.TEAM_STATUS_END) {
                binding.root.isEnabled = false
                binding.root.foreground =
                    ContextCompat.getDrawable(context, R.drawable.fore_pl_stranger_room)
                binding.tvMemberCountIcon.visibility = View.GONE
                binding.tvMemberCount.text = context.getString(R.string.party_dissolved)
            } else if (room.squadState == SquadState.TEAM_STATUS_PLAYING || room.squadState == SquadState.TEAM_STATUS_MATCHING) {
                binding.root.isEnabled = false
                binding.root.foreground =
                    ContextCompat.getDrawable(context, R.drawable.fore_pl_stranger_room)
                binding.tvMemberCountIcon.visibility = View.GONE
                binding.tvMemberCount.text = context.getString(R.string.message_party_begun)
            } else if (room.squadState == SquadState.TEAM_STATUS_WAITING) {
                binding.root.isEnabled = true
                binding.root.foreground = null
                binding.tvMemberCountIcon.visibility = View.VISIBLE
                // For example, 3 current members out of 4 shows "3/4".
                binding.tvMemberCount.text = "${room.currentMembers}/${room.maxMembers}"
            }
        }
    }

    override fun detachUIModel() {
        mRefreshJob?.cancel()
    }

    private fun startSquadObserver(room: PLRoomBean): Job {
        // Runs on IO in the owner's lifecycleScope, so the job is also cancelled when that
        // lifecycle is destroyed.
        return lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
        }
    }

    private suspend fun newRoomInfo(latestRoom: PLRoomBean) {
        // Switches from the IO dispatcher to Main so the listener can safely update views.
        withContext(Dispatchers.Main) {
            roomListener.onRoomInfoChanged(latestRoom)
        }
    }
}
