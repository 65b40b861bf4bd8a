/*
 * Shows the room's members in a code-built full-screen list that is fed by the activity-scoped
 * GamePlayViewModel and handles row events from the adapter. Creating the view requests a member
 * refresh, then observes the member flow for the view's lifetime and submits each list to the
 * adapter.
 */
package com.ll.avatar.mobile.ui.gameplay.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.gameplay.GamePlayViewModel
import com.ll.avatar.mobile.ui.gameplay.RoomMemberUIModel
import com.ll.avatar.mobile.unity.voice.VoiceEngine
import com.ll.avatar.ui.utils.ToastUtils

class GameMembersFragment : Fragment(), GameMemberEventHandler {

    private var mRvMembers by AutoClearedValue<RecyclerView>()
    private var mRvAdapter by AutoClearedValue<GameMemberListAdapter>()

    /**
     * Scoped to the host activity, so any fragment of the same activity shares this member state.
     */
    private val mPlayViewModel by activityViewModels<GamePlayViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This fragment is passed as the event handler, so row events come back to onMuteClicked
        // and onMemberClicked.
        mRvAdapter = GameMemberListAdapter(inflater, viewLifecycleOwner, this)
        mRvMembers = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mRvAdapter
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        mPlayViewModel.refreshRoomMembers()
        // Bound to viewLifecycleOwner, so updates stop when this view is destroyed.
        mPlayViewModel.obtainMemberFlow().asLiveData().observe(viewLifecycleOwner) {
            mRvAdapter.submitList(it)
        }
        return mRvMembers
    }

    override fun onMuteClicked(member: RoomMemberUIModel) {
        // Toggles: the requested state is the opposite of the current one.
        val isMute = !member.voiceFlow.value.mute
        // Example: an unmuted member gives isMute true, and the toast appears only if the engine
        // reports the call handled. Unmuting never shows a toast.
        val handled = VoiceEngine.newInstance().muteRemoteUser(member.roomMember.user_id, isMute)
        if(handled && isMute){
            ToastUtils.normal(requireContext(), getString(R.string.gameMenu_have_mute_him))
        }
    }

    override fun onMemberClicked(member: RoomMemberUIModel) {

    }
}
