/*
 * Shows one game's rooms as a list that is either the play rooms or the watch rooms, depending on
 * the arguments. onCreate reads the room type and game id. onCreateView passes the id to the view
 * model it shares with the parent fragment, then starts the matching room loading. After that it
 * builds the adapter and observes the matching LiveData. Taps on rooms either join a room, join as
 * audience, or report the room to the view model as invalid.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ConvertUtils
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.imui.view.decoration.SpaceDecorationX
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentGameRoomTabBinding
import com.ll.avatar.mobile.databinding.LayoutPartyListEmptyBinding
import com.ll.avatar.mobile.ui.base.BaseCreateAndJoinSquadFragment
import com.ll.avatar.mobile.ui.partylist.PLRoomAdapter
import com.ll.avatar.mobile.ui.partylist.PLRoomBean
import com.ll.avatar.mobile.ui.partylist.PLRoomListener
import com.ll.avatar.mobile.ui.partylist.PLRoomType
import com.ll.avatar.mobile.ui.partylist.PartyListViewModel
import com.ll.avatar.mobile.ui.squad.SquadViewHelper
import kotlinx.coroutines.launch

class GameRoomTabFragment : BaseCreateAndJoinSquadFragment(), AnalyticsPage {
    private var binding: FragmentGameRoomTabBinding by AutoClearedValue()
    private var emptyBinding: LayoutPartyListEmptyBinding by AutoClearedValue()
    // The view model is shared with the parent fragment
    private val partyListViewModel: PartyListViewModel by viewModels({ requireParentFragment() })

    /**
     * Kept as PLAY_ROOM when there are no arguments; every branch below treats any other value as
     * the watch list.
     */
    private var roomType: GameRoomType = GameRoomType.PLAY_ROOM
    /**
     * Stays empty when the argument is missing; it is still written to the view model and sent as
     * "map_id" in click analytics.
     */
    private var gameId: String = ""


    /**
     * Sent as the panel id with the room click event.
     */
    override val analyticsPanelId: String
        get() = "game_info"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A missing "room_type" falls back to PLAY_ROOM.value, which fromValue then turns back
            // into the enum.
            roomType = it.getInt("room_type", GameRoomType.PLAY_ROOM.value).run { GameRoomType.fromValue(this) }
            gameId = it.getString("game_id", "")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGameRoomTabBinding.inflate(inflater, container, false)
        // Inflated without attaching to the container, because the adapter later takes this root
        // as its empty view.
        emptyBinding = LayoutPartyListEmptyBinding.inflate(inflater, container, false)
        // The steps run in this order, so the game id is on the view model before any loading
        // starts or any list is observed.
        binding.apply {
            initData()
            initEmpty()
            initGuide()
            initRoomList()
        }
        return binding.root
    }

    private fun initData() {
        partyListViewModel.currentGameID = gameId
        // The loop runs in the view lifecycle scope, so it is cancelled when the view is destroyed
        // and starts again on the next onCreateView.
        viewLifecycleOwner.lifecycleScope.launch {
            if (roomType == GameRoomType.PLAY_ROOM){
                partyListViewModel.loadPlayRoomsRepeatedly()
            }else{
                partyListViewModel.loadWatchRoomsRepeatedly()
            }
        }

    }

    private fun initEmpty(){
        // Full width and a fixed 300dp height, so the empty state keeps its size inside the
        // RecyclerView.
        emptyBinding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(300f))
        val emptyText = getString(
            if (roomType == GameRoomType.PLAY_ROOM)
                R.string.roomList_no_waiting_room
            else R.string.roomList_no_view_mode_room
        )
        emptyBinding.tvEmptyTip.text = emptyText
        // The create-room action of the shared empty layout is hidden in this tab.
        emptyBinding.tvCreateRoom.visibility = View.GONE
    }

    private fun initRoomList() {
        // Converts the tab type to the adapter's type: PLAY_ROOM maps to Play, and any other value
        // maps to Watch.
        val plType = if (roomType == GameRoomType.PLAY_ROOM) PLRoomType.Play else PLRoomType.Watch
        val mAdapter = PLRoomAdapter(
            plType,
            viewLifecycleOwner,
            object : PLRoomListener {
                override fun onRoomInfoChanged(room: PLRoomBean) {
                    // Sends the changed room to the invalid notifier for the list this tab shows.
                    if (roomType == GameRoomType.PLAY_ROOM){
                        partyListViewModel.notifyPlayRoomInvalid(room)
                    }else{
                        partyListViewModel.notifyWatchRoomInvalid(room)
                    }
                }

                // A watch room is joined as audience. A play room is joined only while it is
                // waiting. Otherwise it is reported as invalid so the list can refresh.
                override fun onRoomClicked(room: PLRoomBean) {
                    if (roomType == GameRoomType.PLAY_ROOM){
                        // Only play-room clicks are logged; the room id is sent as text, so a null
                        // squadId becomes "null".
                        AvatarAnalytics.instance().onClick("room_icon",
                            analyticsPanelId,
                           mapOf("map_id" to gameId,
                            "room_id" to room.squadId.toString()))
                        if (room.squadState == SquadState.TEAM_STATUS_WAITING){
                            // A null squadId is passed on as an empty string.
                            joinRoom(room.squadId.orEmpty())
                        }else{
                            partyListViewModel.notifyPlayRoomInvalid(room, 0)
                        }
                    }else{
                        joinRoomBeAudience(room)
                    }
                }
            }
        )
        // Needed so that setDiffNewData can work out item changes instead of replacing the whole
        // list.
        mAdapter.setDiffCallback(PLRoomAdapter.PLFriendRoomDiffCallBack())
        mAdapter.setEmptyView(emptyBinding.root)
        // An empty footer 24dp high leaves space below the last room.
        val footView = View(requireContext())
        footView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(24f))
        mAdapter.setFooterView(footView)
        binding.rcvGameRoom.layoutManager = LinearLayoutManager(context)
        binding.rcvGameRoom.adapter = mAdapter
        // Adds 16dp between items and 10dp of space above the first one.
        binding.rcvGameRoom.addItemDecoration(
            SpaceDecorationX(ConvertUtils.dp2px(16f)).also {
                it.setHasEdgeTopPadding(true)
                it.setEdgeTopSpace(ConvertUtils.dp2px(10f))
            }
        )

        if (roomType == GameRoomType.PLAY_ROOM){
            partyListViewModel.playRooms.observe(viewLifecycleOwner) {
                // Each new list is copied into a mutable list for the adapter; a null value is
                // passed on as null.
                mAdapter.setDiffNewData(it?.toMutableList())
            }
        }else{
            partyListViewModel.watchRooms.observe(viewLifecycleOwner) {
                mAdapter.setDiffNewData(it?.toMutableList())
            }
        }


    }

    private fun joinRoomBeAudience(room: PLRoomBean) {
        // Uses the fragment's own lifecycleScope, not the view's, so the join can still finish
        // after the view is gone, as long as the fragment is alive.
        lifecycleScope.launch {
            SquadViewHelper.dealJoinBeAudienceResult(squadViewModel.joinBeAudience(room.squadId.orEmpty()),room.squadId.orEmpty(), this@GameRoomTabFragment)
        }
    }

    private fun initGuide(){
    }
    companion object{
        const val SHOW_WATCH_GUIDE = "show_watch_guide"

        @JvmStatic
        fun newInstance(roomType: Int, gameId: String): GameRoomTabFragment {
            return GameRoomTabFragment().apply {
                arguments = Bundle().apply {
                    putInt("room_type", roomType)
                    putString("game_id", gameId)
                }
            }
        }
    }

}

/**
 * Hold the same key strings that newInstance and onCreate write out as literals.
 */
private const val ARG_ROOM_TYPE = "room_type"
private const val ARG_GAME_ID = "game_id"
