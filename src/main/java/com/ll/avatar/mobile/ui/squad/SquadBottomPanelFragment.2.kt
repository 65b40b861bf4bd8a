/*
 * Runs a fragment with no visible UI of its own that ties squad state, the match flow and voice
 * state to toasts, vibration, navigation and game launch. onCreateView wires every observer. Squad
 * data starts or stops a squad-event collector. A squad launch or a non-team connect event ends in
 * launchGame. Match status drives a retry dialog and a long-wait toast. Match events route to the
 * confirm page or the failure handlers. Fields shared across callbacks remember the last launch
 * ID, event time and ticket, so repeated deliveries are ignored. The navigation listener is
 * registered only between onStart and onStop.
 */
package com.ll.avatar.mobile.ui.squad

import android.Manifest
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.PermissionUtils
import com.google.gson.reflect.TypeToken
import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.match.ClientMatchStatus
import com.obvivia.kmpozonelayer.domain.match.MatchEvent
import com.obvivia.kmpozonelayer.domain.match.MatchMode
import com.ll.avatar.imui.chat.saveLastGameChatConvKey
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.match.GameMatchModule
import com.ll.avatar.mobile.match.entity.GameMatchConfirming
import com.ll.avatar.mobile.match.entity.GameMatchInitial
import com.ll.avatar.mobile.match.entity.GameMatchLoadChecking
import com.ll.avatar.mobile.match.entity.GameMatchLoadFailed
import com.ll.avatar.mobile.match.entity.GameMatchLoading
import com.ll.avatar.mobile.match.entity.GameMatching
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadEvent
import com.ll.avatar.mobile.squad.entity.SquadLaunchGame
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.unity.voice.VoiceEngine
import com.ll.avatar.mobile.voice.GameVoiceModule
import com.ll.avatar.pure_ext.toUnityPlayingGame
import com.ll.avatar.pure_ext.getObject
import com.ll.avatar.pure_ext.putObject
import com.ll.avatar.pure_ext.toast
import com.ll.imlibrary.db.entity.MsgUniqueKey
import com.ll.avatar.ui.dialogfragment.CommonDialog
import com.ll.avatar.ui.utils.ToastUtils
import com.tbruyelle.rxpermissions3.RxPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ll.avatar.mobile.ui.squad.handleIMEvent as handleSquadIMEvent

/**
 * Implements the navigation listener so the page flags below follow the current destination.
 */
class SquadBottomPanelFragment : Fragment(), NavController.OnDestinationChangedListener {

    companion object {
        private const val BAK_SQUAD = "bak_squad"
    }

    internal val TAG = SquadBottomPanelFragment::class.java.simpleName

    internal val mSquadViewModel by viewModels<SquadViewModel>()

    /**
     * All three page flags are recomputed together in onDestinationChanged on every navigation
     * change.
     */
    private var isBottomNavPage = true          //是否在主页
    private var isChatPage = false              //是否在聊天页
    private var isSquadMode = false             //是否在队伍页面
    /**
     * Holds the previous squad state, so the kicked or dismissed toast fires only on a change from
     * having a squad to having none.
     */
    private var hasSquad: Boolean = false       //是否有队伍
    private var squadName = ""

    private var mQueuePriority = 100            //队列显示优先级，默认100
    private var mEventTimestamp = 0L            //上一次队列事件发生
    private var mEventCollectJob: Job? = null   //队伍事件的观察
    private var mEventDisplayJob: Job? = null   //事件显示时间控制
    private var isShowed = false                //首次展示标记

    /**
     * Read once when the fragment is built. onResume compares the old value with a fresh check to
     * find a denied-to-granted change.
     */
    private var audioPermitOpen = hasMicrophonePermission()
    /**
     * The last SquadLaunchGame launchID handled. A repeat delivery with the same ID does not
     * launch again.
     */
    private var mLastLaunchID: String? = null
    /**
     * The localTime of the last match event handled. It guards against handling the same event
     * twice.
     */
    private var mLastEventTime = 0L
    /**
     * The matchTicketId of the last AssignConnectInfo handled, so one ticket is launched at most
     * once.
     */
    private var mLastLaunchTicketID: String? = null

    private var voiceAnim: ValueAnimator? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each observer is bound to the view lifecycle, so it is removed when the view is
        // destroyed.
        initSquadData()
        initSquadGameStatus()
        observeGameMatchStatus()
        observeGameMatchEvent()
        handleVoiceEvent()
        // A 1x1 plain View keeps this fragment invisible while its observers run.
        return View(requireContext()).apply { layoutParams = ViewGroup.LayoutParams(1, 1) }
    }

    private fun initSquadData() {
        mSquadViewModel.squadData.observe(viewLifecycleOwner) { value ->
            if (hasSquad && value?.data == null) {
                if (value?.isKicked == true) {
                    toast(R.string.partyRemind_you_removed)
                } else if (value?.isDismissed == true) {
                    toast(R.string.party_party_dissolved_try_other)
                }
            }
            if (value?.data != null) {
                hasSquad = true
                // Only one collector exists at a time. Further non-null updates keep the running
                // job rather than starting a second one.
                if (mEventCollectJob == null) {
                    mEventCollectJob = collectSquadEvent()
                    viewLifecycleOwner.lifecycleScope.launch {
                        refreshSquadView()
                    }
                }
            } else {
                hasSquad = false
                // Leaving the squad cancels the event collector and clears the job. The next squad
                // will then start a fresh one.
                mEventCollectJob?.cancel()
                mEventCollectJob = null
                squadName = ""
                refreshSquadView()
            }
        }
    }

    // 初始化游戏准备状态观察
    private fun initSquadGameStatus() {
        mSquadViewModel.squadReadyData.observe(viewLifecycleOwner) { readyStatus ->
            LoggerUtil.debug(TAG, "squadReadyData >>> readyStatus=$readyStatus")
            if (readyStatus is SquadLaunchGame) {
                // LiveData hands its latest value to every new observer, so the same launch can
                // arrive again. A matching launchID is skipped.
                if (readyStatus.launchID == mLastLaunchID) return@observe
                mLastLaunchID = readyStatus.launchID
                val isFormalMember = SquadModule.get().isFormalMember()
                // Only formal members vibrate. Every member still launches the game below.
                if (isFormalMember) DeviceUtils.vibrate(requireActivity(), 500)

                val roomId = readyStatus.roomId
                val matchTicketId = readyStatus.matchTicketId
                val gameDetail = readyStatus.gameDetail
                LoggerUtil.info(
                    TAG, "SquadLaunchGame >>> " +
                            "gameId=${gameDetail.game_id}，" +
                            "roomId=${roomId}，" +
                            "matchTicketId=${matchTicketId}，" +
                            " isFormalMember=$isFormalMember"
                )
                // The last game chat conversation key is cleared to null before the game starts.
                saveLastGameChatConvKey(null)
                launchGame(gameDetail)
            }
        }
    }

    /**
     * 观察匹配状态
     */
    private fun observeGameMatchStatus() {
        // asLiveData turns the module's flow into LiveData. This makes it stop and restart with
        // the view lifecycle like the other observers.
        GameMatchModule.get().matchStatusFlow.asLiveData().observe(viewLifecycleOwner) { gameMatchStatus ->
            when (gameMatchStatus) {
                is GameMatchLoadFailed -> {
                    LoggerUtil.error(
                        TAG,
                        "observeGameMatchStatus >>> gameMatchStatus : GameMatchLoadFailed. ",
                        gameMatchStatus.exception
                    )
                    val e = gameMatchStatus.exception
                    //资源加载失败，弹窗提示重试
                    if (errorDialog != null) return@observe
                    val title = getString(R.string.download_download_failed)
                    val content = getString(R.string.download_suggest_check_network)
                    val confirm = getString(R.string.loadpage_retry)
                    val cancel = getString(R.string.common_Cancel)
                    errorDialog = DialogUtils.showCommonDialog(
                        this,
                        iconText = "\uD83D\uDEA7\uFE0F",
                        title = title,
                        desc1 = content,
                        buttonContent = confirm,
                        cancelContent = cancel,
                        onClickButton = { it.dismiss(); errorDialog = null; GameMatchModule.get().checkPreloadStatus() },
                        onClickCancel = { errorDialog = null }
                    )
                }
                is GameMatching -> {
                    val sec = gameMatchStatus.seconds
                    LoggerUtil.info(TAG, "observeGameMatchStatus >>> gameMatchStatus : GameMatching. seconds=$sec")
                    // The equality test means only the update carrying exactly 60 shows the toast.
                    // Updates with other values never show it.
                    if (sec == 60) {
                        val matchMode = gameMatchStatus.matchMode
                        // In a team match only the leader sees the long-wait toast, so members are
                        // not all told at once.
                        if (matchMode == MatchMode.SINGLE_MATCH || (
                                    matchMode == MatchMode.TEAM_MATCH && mSquadViewModel.isLeaderLogin())
                        ) {
                            ToastUtils.normal(requireContext(), getString(R.string.party_waiting_too_long))
                        }
                    }
                }
                is GameMatchConfirming -> {
                    LoggerUtil.info(TAG, "observeGameMatchStatus >>> gameMatchStatus : GameMatchConfirming")
                }
                is GameMatchLoadChecking,
                is GameMatchLoading,
                is GameMatchInitial -> {
                    LoggerUtil.info(TAG, "observeGameMatchStatus >>> gameMatchStatus=$gameMatchStatus")
                }
            }
        }
    }

    /**
     * 监听匹配事件
     */
    private fun observeGameMatchEvent() {
        GameMatchModule.get().matchEventFlow.asLiveData().observe(viewLifecycleOwner) { matchEvent ->
            LoggerUtil.info(TAG, "observeGameMatchEvent >>> matchEvent reached")
            // Events are told apart by localTime. An event whose time equals the last recorded one
            // is dropped.
            if (mLastEventTime == matchEvent.localTime) {
                LoggerUtil.info(TAG, "observeGameMatchEvent >>> matchEvent has already handled!")
                return@observe
            }
            try {
                when (matchEvent) {
                    is MatchEvent.Succeed -> {
                        LoggerUtil.info(
                            TAG,
                            "observeGameMatchEvent >>> MatchEvent.Succeed. matchTicketId=${matchEvent.matchTicketId}"
                        )
                        DeviceUtils.vibrate(requireContext(), 500)
                        // A vibration and then the confirm page follow a successful match.
                        tryEnterMatchConfirmPage()
                    }
                    is MatchEvent.Failed -> {
                        LoggerUtil.info(
                            TAG,
                            "observeGameMatchEvent >>> MatchEvent.Failed. matchTicketId=${matchEvent.matchTicketId}, lastClientMatchStatus=${matchEvent.lastClientMatchStatus}"
                        )
                        // Failures are split by the snapshot's mode. Any mode other than
                        // SINGLE_MATCH goes to the squad handler.
                        if (matchEvent.snapShot.mode == MatchMode.SINGLE_MATCH) {
                            singleMatchFailed(matchEvent, matchEvent.lastClientMatchStatus)
                        } else {
                            squadMatchFailed(matchEvent, matchEvent.lastClientMatchStatus)
                        }
                    }
                    is MatchEvent.ReturnMatching -> {
                        LoggerUtil.info(
                            TAG,
                            "observeGameMatchEvent >>> MatchEvent.ReturnMatching. matchTicketId=${matchEvent.matchTicketId}"
                        )
                        //从确认界面返回匹配
                        if (findNavController().currentDestination?.id == R.id.matchConfirmFragment) findNavController().popBackStack()
                        // The "someone not ready" toast after returning to matching is shown only
                        // in single mode.
                        if (matchEvent.snapShot.mode == MatchMode.SINGLE_MATCH) {
                            if (matchEvent.isReadyExpired(emptyList())) {
                                ToastUtils.normal(requireContext(), getString(R.string.party_someone_not_ready_rematch))
                            }
                        }
                    }
                    is MatchEvent.AssignConnectInfo -> {
                        LoggerUtil.info(
                            TAG,
                            "observeGameMatchEvent >>> MatchEvent.AssignConnectInfo. matchTicketId=${matchEvent.matchTicketId}"
                        )
                        LoggerUtil.debug(
                            TAG, "observeGameMatchEvent >>> connect game. roomId = ${matchEvent.snapShot.data?.connectTicket?.roomId}" +
                                    ",  roomHost = ${matchEvent.snapShot.data?.connectTicket?.roomHost}"
                        )

                        val matchTicketId = matchEvent.snapShot.data?.matchTicketId

                        // The ticket is compared and recorded before any navigation or launch, so
                        // a second event with this ticket stops here.
                        if (mLastLaunchTicketID == matchTicketId) {
                            LoggerUtil.info(TAG, "launchGame >>> ignore same ticketID! matchTickedId=$matchTicketId")
                            return@observe
                        }

                        mLastLaunchTicketID = matchTicketId

                        //从确认界面弹出到匹配界面
                        if (findNavController().currentDestination?.id == R.id.matchConfirmFragment) findNavController().popBackStack()
                        val gameDetailInfo: GameDetailInfo? = matchEvent.snapShot.gameDetailInfo
                        if (gameDetailInfo == null) {
                            LoggerUtil.error(TAG, "observeGameMatchEvent >>> gameDetailInfo is null")
                            return@observe
                        }
                        // Team launches in this fragment come through SquadLaunchGame in
                        // initSquadGameStatus. Here only non-team modes vibrate and start the
                        // game.
                        if (matchEvent.snapShot.mode != MatchMode.TEAM_MATCH) {
                            DeviceUtils.vibrate(requireActivity(), 500)
                            launchGame(gameDetailInfo)
                        } else {
                            LoggerUtil.info(TAG, "observeGameMatchEvent >>> ignore TEAM_MATCH AssignConnectInfo")
                        }
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                LoggerUtil.error(TAG, "observeGameMatchEvent >>> error!", e)
            } finally {
                // Set in finally, so an event whose handling threw is still marked as handled and
                // will not be retried.
                mLastEventTime = matchEvent.localTime
            }
        }
    }

    /**
     * 进入匹配确认页
     */
    private fun tryEnterMatchConfirmPage() {
        //退出单人匹配池页面
        if (findNavController().currentDestination?.id == R.id.singleMatchFragment) findNavController().popBackStack()
        //不在队伍页和确认页时进入确认页
        val currentId = findNavController().currentDestination?.id
        // The confirm page is not opened from the squad page or on top of itself. Elsewhere it
        // opens with vertical nav options.
        if (currentId != R.id.squadFragment && currentId != R.id.matchConfirmFragment) {
            findNavController().navigate(
                R.id.matchConfirmFragment,
                null,
                NavUtils.navVerticalOptions
            )
        }
    }

    /**
     * For a single match: while MATCHING, a canceled match stays silent, and otherwise a toast
     * shows and the pool page closes. While waiting for ready, a toast names who expired. In every
     * non-MATCHING status the confirm page is popped if shown.
     */
    private fun singleMatchFailed(matchEvent: MatchEvent.Failed, matchStatus: ClientMatchStatus) {
        when (matchStatus) {
            ClientMatchStatus.MATCHING -> {
                if (matchEvent.isMatchCanceled()) return
                ToastUtils.normal(requireContext(), getString(R.string.party_match_failed))
                if (findNavController().currentDestination?.id == R.id.singleMatchFragment) findNavController().popBackStack()
            }

            ClientMatchStatus.WAIT_MEMBER_READY -> {
                val currentUser = LoginModule.get().currentUser
                // The current user's own expiry is checked before the general expiry check, so the
                // user sees the more specific message.
                if (matchEvent.isReadyExpired(currentUser?.userID)) {
                    ToastUtils.normal(requireContext(), getString(R.string.party_you_do_not_match))
                } else if (matchEvent.isReadyExpired(emptyList())) {
                    ToastUtils.normal(requireContext(), getString(R.string.party_someone_not_ready_rematch))
                }
                if (findNavController().currentDestination?.id == R.id.matchConfirmFragment) findNavController().popBackStack()
            }

            else -> {
                if (findNavController().currentDestination?.id == R.id.matchConfirmFragment) findNavController().popBackStack()
            }
        }
    }

    /**
     * For a squad match: a MATCHING failure shows toasts only to the leader. While waiting for
     * ready, the confirm page is popped only when a squad member expired. Any other status just
     * pops the confirm page.
     */
    private fun squadMatchFailed(matchEvent: MatchEvent.Failed, matchStatus: ClientMatchStatus) {
        when (matchStatus) {
            ClientMatchStatus.MATCHING -> {
                if (matchEvent.isMatchCanceled()) return
                if (matchEvent.isPlayerOffline || matchEvent.isPlayerLeaveTeam()) {
                    val currentUser = LoginModule.get().currentUser
                    // A player who left the team gets no toast about their own departure.
                    if (matchEvent.isPlayerLeaveTeam(currentUser?.userID)) return
                    if (mSquadViewModel.isLeaderLogin())
                        ToastUtils.normal(requireContext(), getString(R.string.party_player_leave_team_match_failed))
                } else {
                    if (mSquadViewModel.isLeaderLogin())
                        ToastUtils.normal(requireContext(), getString(R.string.party_match_failed))
                }
            }

            ClientMatchStatus.WAIT_MEMBER_READY -> {
                // Member IDs come from the squad members flow. A null userId becomes "", and a
                // null list becomes an empty list.
                if (matchEvent.isReadyExpired(SquadModule.get().membersFlow.value?.map { it.userId ?: "" } ?: emptyList())) {
                    ToastUtils.normal(requireContext(), getString(R.string.party_player_do_not_match_match_failed))
                    if (findNavController().currentDestination?.id == R.id.matchConfirmFragment) findNavController().popBackStack()
                }
            }

            else -> {
                if (findNavController().currentDestination?.id == R.id.matchConfirmFragment) findNavController().popBackStack()
            }
        }
    }

    /**
     * Both the squad launch path and the single-match connect path end here. The game details are
     * converted and handed to the Unity game service.
     */
    private fun launchGame(gameDetailInfo: GameDetailInfo) {
        LoggerUtil.info(TAG, "launchGame >>> start!")
        //进入游戏
        UnityModule.gameService.playGame(gameDetailInfo.toUnityPlayingGame())
    }

    override fun onStart() {
        super.onStart()
        // NavController calls a new listener at once with the current destination, so the page
        // flags are refreshed on every start.
        findNavController().addOnDestinationChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The permission check runs on IO. For example, a stored false and a fresh true (granted
        // in system settings) rejoins voice, while true then true does nothing.
        mSquadViewModel.checkPreloadStatus()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val preAudioPermit = audioPermitOpen
            audioPermitOpen = hasMicrophonePermission()
            LoggerUtil.info(TAG, "preAudioPermit=$preAudioPermit, audioPermitOpen=$audioPermitOpen")
            if (!preAudioPermit && audioPermitOpen) {
                VoiceEngine.newInstance().rejoinChannel()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart, so the listener is never registered twice.
        findNavController().removeOnDestinationChangedListener(this)
        voiceAnim?.cancel()
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        isSquadMode = destination.id == R.id.squadFragment
        // Any of the four tab destinations counts as the bottom navigation page. All other
        // destinations clear the flag.
        isBottomNavPage = destination.id == R.id.navigation_home_tab
                || destination.id == R.id.contactFragment
                || destination.id == R.id.navigation_conv_list
                || destination.id == R.id.navigation_user_page_tab
        isChatPage = destination.id == R.id.appChatFragment
        refreshSquadView()
    }

    private fun resetSquadMoment() {
    }

    private fun collectSquadEvent(): Job {
        // Uses the fragment's lifecycleScope, not the view's. The job lives until the squad is
        // gone or the fragment is destroyed. The first refresh runs on the main thread, and
        // collection then runs on IO.
        return lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main.immediate) { refreshSquadView() }
            SquadModule.get().squadEventFlow.collect { handleIMEvent(it) }
        }
    }

    private fun handleIMEvent(event: SquadEvent): Job {
        // Each squad event gets its own coroutine on lifecycleScope's main dispatcher. This moves
        // the handling off the IO collector.
        return lifecycleScope.launch { displayEventText(event) }
    }

    private fun handleVoiceEvent(): Job {
        return viewLifecycleOwner.lifecycleScope.launch {
            // Collected for the view's lifetime. Every voice event only triggers a view refresh.
            GameVoiceModule.get().voiceEventFlow.collect { refreshSquadView() }
        }
    }

    // Updates the stored countdown system message, or sends a new one and remembers its key
    internal fun refreshCountDownMsg(seconds: Int): Job {
        // The key of the countdown message is kept in the squad module's mmkv under
        // "countDownMsgKey".
        return lifecycleScope.launch {
            val uiContext = SquadModule.get().mmkv

            // For example, 5 gives the "will begin" text formatted with 5, while 0 or a negative
            // value gives the "begun" text.
            val countDownMsg = if (seconds > 0) {
                getString(R.string.partyRemind_party_will_begin, seconds)
            } else {
                getString(R.string.message_party_begun)
            }

            val type = object : TypeToken<MsgUniqueKey>() {}.type
            val msgKey = uiContext.getObject<MsgUniqueKey>("countDownMsgKey", type)
            if (msgKey != null) {
                val newMsg = mSquadViewModel.updateLocalMsg(msgKey, countDownMsg)
                    .getOrNull()
                // The key returned by the update replaces the stored one. If the update fails,
                // getOrNull yields null and null is stored.
                uiContext.putObject("countDownMsgKey", newMsg?.uniqueKey)
            } else {
                mSquadViewModel.sendLocalSystemMsg(countDownMsg)
                    ?.collect {
                        it?.uniqueKey?.let { uniqueKey ->
                            uiContext.putObject("countDownMsgKey", uniqueKey)
                        }
                    }
            }
        }
    }

    private fun displayEventText(event: SquadEvent): Job {
        // Calls the imported top-level handleIMEvent, aliased as handleSquadIMEvent to avoid this
        // class's own handleIMEvent, and then refreshes the view.
        return lifecycleScope.launch { handleSquadIMEvent(event); refreshSquadView() }
    }

    private fun bakSquadMoment(): String {
        return ""
    }

    internal fun refreshSquadView() {

    }

    internal var joinFailed: Boolean? = null
    internal fun showMicrophoneRequestGuide() {
        LoggerUtil.info(TAG, "showMicrophoneRequestGuide")
        // requestEach emits one result per permission. Here that is only RECORD_AUDIO.
        RxPermissions(requireActivity()).requestEach(Manifest.permission.RECORD_AUDIO).subscribe {
            try {
                // Granting leads to a voice channel rejoin on IO. Denial leads to the guide
                // dialog. An exception in either branch is logged and not rethrown.
                if (it.granted) {
                    LoggerUtil.info(TAG, "showMicrophoneRequestGuide >>> permission granted. try rejoin channel.")
                    lifecycleScope.launch(Dispatchers.IO) {
                        VoiceEngine.newInstance().rejoinChannel()
                    }
                } else {
                    LoggerUtil.info(TAG, "showMicrophoneRequestGuide >>> permission deny.")
                    DialogUtils.showMicrophonePermissionGuide(this)
                }
            } catch (e: Exception) {
                LoggerUtil.error(TAG, "showMicrophoneRequestGuide >>> error!", e)
            }
        }
    }

    internal fun hasMicrophonePermission(): Boolean {
        // The result comes from PermissionUtils' granted check for RECORD_AUDIO.
        return PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Non-null while the load-failure dialog is showing. Either of its buttons sets it back to
     * null.
     */
    internal var errorDialog: CommonDialog? = null
}
