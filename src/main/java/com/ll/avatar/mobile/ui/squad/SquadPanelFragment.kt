/*
 * Android fragment for the squad panel: it shows the squad's game icon, name and member count, and
 * keeps one main button plus the bottom button row in line with the squad ready status and
 * membership from SquadViewModel and SquadModule flows. Every change to the ready status or the
 * member list calls decideButtonState, which first resets the views to a baseline and then applies
 * the formal-member or audience layout. Button taps start coroutines for play, prepare, match and
 * cancel requests, and one mRequesting flag allows only one such request at a time. A
 * match-confirm screen is pushed or popped through the NavController as the status enters or
 * leaves SquadMatchConfirming.
 */
package com.ll.avatar.mobile.ui.squad

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.exception.RepoException
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentSquadPanelBinding
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.MySquadStatus
import com.ll.avatar.mobile.squad.entity.SquadDismissed
import com.ll.avatar.mobile.squad.entity.SquadGameEnd
import com.ll.avatar.mobile.squad.entity.SquadGameLoaded
import com.ll.avatar.mobile.squad.entity.SquadGameLoading
import com.ll.avatar.mobile.squad.entity.SquadLaunchGame
import com.ll.avatar.mobile.squad.entity.SquadMatchConfirming
import com.ll.avatar.mobile.squad.entity.SquadMatching
import com.ll.avatar.mobile.squad.entity.SquadPlayingGame
import com.ll.avatar.mobile.squad.entity.SquadUnReady
import com.ll.avatar.mobile.ui.gamematch.GameMatchConfirmFragmentArgs
import com.ll.avatar.mobile.ui.gamematch.GameMatchViewModel
import com.ll.avatar.mobile.ui.squad.invite.InviteMemberPageFrom
import com.ll.avatar.mobile.ui.squad.invite.InviteOrShareDialogFragment
import com.ll.avatar.mobile.unity.voice.VoiceEngine
import com.ll.avatar.mobile.unity.voice.VoiceError
import com.ll.avatar.mobile.voice.GameVoiceModule
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 组队面板页
 */
class SquadPanelFragment : Fragment() {

    val TAG = SquadPanelFragment::class.java.simpleName

    /**
     * Set first in onCreateView; every view read or write in this class goes through this
     * delegate, so it must be assigned before any init method runs.
     */
    internal var mViewBinding by AutoClearedValue<FragmentSquadPanelBinding>()

    // 组队页面ViewModel
    internal val mViewModel by viewModels<SquadViewModel>()

    // 匹配页面ViewModel
    private val mMatchViewModel by viewModels<GameMatchViewModel>()

    /**
     * 是否显示了邀请好友弹窗.
     */
    private var isShowInviteDialog = false

    /**
     * 正在加载Loading动画;
     */
    private var mLoadingJob: Job? = null

    /**
     * 是否正在请求, 如开始组队游戏, 请求预加载游戏, 开始匹配, 取消匹配等.
     */
    private var mRequesting: Boolean = false

    /**
     * 是否已经跳转到匹配确认页面
     */
    private var launchMatchConfirmPage = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is stored before the init calls below because each of them reads
        // mViewBinding.
        val dataBinding = FragmentSquadPanelBinding.inflate(inflater).also {
            this.mViewBinding = it
        }

        initViewClick()

        initSquadInfo()

        initMicrophone()

        // 当队伍准备状态的LiveData改变时, 尝试更新房间状态并显示相应的按钮
        mViewModel.squadReadyData.observe(viewLifecycleOwner) {
            // Two sources drive the button layout: this status LiveData and the member flow below.
            // decideButtonState is therefore safe to call many times, since it resets the views on
            // every call.
            decideButtonState()
        }

        // 当房间人员变化时尝试更新房间状态
        SquadModule.get().membersFlow.asLiveData().observe(viewLifecycleOwner) {
            // A member change can alter isFormalMember and membersReady, which decide the layout
            // and whether the play button is activated, even when the ready status has not
            // changed.
            decideButtonState()
        }

        // 更新聊天提示
        mViewModel.squadChatTipData.observe(viewLifecycleOwner) {
            mViewBinding.viewChatTip.isVisible = it
        }

        return dataBinding.root
    }

    /**
     * 初始化展示组队信息
     */
    private fun initSquadInfo() {
        val imageRoundedCorners = RoundedCorners(resources.getDimension(R.dimen.dp_12).toInt())
        val options = MultiTransformation<Bitmap>(CenterCrop(), imageRoundedCorners)
        // 缓存最大的房间限制人数
        var maxPlayerSize = 0
        // maxPlayerSize is a local var shared by this observer and the member observer below;
        // until the game flow emits a non-null value, the count shows a denominator of 0.
        SquadModule.get().squadGameFlow.asLiveData()
            .observe(viewLifecycleOwner) { squadGameData ->
                squadGameData ?: return@observe
                maxPlayerSize = squadGameData.maxPlayerSize
                Glide.with(this@SquadPanelFragment)
                    .load(squadGameData.gameIconUrl)
                    .transform(options)
                    .into(mViewBinding.ivGameIcon)
                mViewBinding.tvGameTitle.text = squadGameData.gameName
            }
        SquadModule.get().membersFlow.asLiveData().observe(viewLifecycleOwner) { entityList ->
            val size = entityList?.size ?: 0
            // Example: 3 members and a max of 5 give "3/5"; a null member list counts as 0.
            mViewBinding.tvGamePlayers.text = "${size}/${maxPlayerSize}"
        }
    }

    /**
     * 初始化按钮点击事件监听
     */
    private fun initViewClick() {
        // 消息
        mViewBinding.tvChat.setOnClickListener {
            // The chat dialog opens only when a conversation key exists, but the unread count is
            // cleared on every tap.
            val squadConvKey = SquadModule.get().squadConvFlow.value
            if (squadConvKey != null) {
                DialogUtils.showChatDialog(this@SquadPanelFragment, squadConvKey) { }
            }
            // 消息未读数清零
            SquadModule.get().cleanChatUnread()
        }

        // 邀请好友
        mViewBinding.tvInvite.setOnClickListener {
            inviteMember(InviteMemberPageFrom.SquadPanel)
        }

        // 设置按钮
        mViewBinding.tvSetting.setOnClickListener {
            // Settings can only be opened while the squad is waiting or matching; taps in any
            // other state do nothing.
            if (mViewModel.isSquadWaiting() || mViewModel.isSquadMatching()) {
                findNavController().navigate(R.id.squadSettingFragment, bundleOf(), NavUtils.navOptions)
            }
        }
    }

    /**
     * 初始化语音按钮状态
     */
    private fun initMicrophone() = viewLifecycleOwner.lifecycleScope.launch {
        // The observer is registered inside a coroutine on the view lifecycle scope. On each voice
        // status it re-binds the click listener and shows the button as active only when the user
        // is not self-muted and the record-audio permission is granted.
        GameVoiceModule.get().voiceStatusFlow.asLiveData().observe(viewLifecycleOwner) { voiceStatus ->
            mViewBinding.tvMicrophone.isActivated = !voiceStatus.muteSelf && hasMicrophonePermission()
            mViewBinding.tvMicrophone.setOnClickListener {
                muteSelf()
            }
        }
    }

    /**
     *  根据组队房间和自身的状态显示出对应的按钮
     */
    internal fun decideButtonState() {
        // 正式房间成员(包括房主自己)
        if (SquadModule.get().isFormalMember()) {
            decideFormalButtons()
        } else {
            // 观众
            initAudienceButtons()
        }
    }

    /**
     * 正式成员可点击按钮的状态
     */
    private fun decideFormalButtons() {
        // Baseline reset: each call puts every view back to a known state before the status branch
        // below changes it, so nothing left over from an earlier status remains visible.
        mViewBinding.clPreload.isVisible = false
        mViewBinding.tvAudienceWait.isVisible = false
        mViewBinding.tvPlay.isVisible = true
        mViewBinding.tvPlay.isEnabled = true
        mViewBinding.tvPlay.isActivated = false
        mViewBinding.tvPlay.text = null
        mViewBinding.loadingAnim.isVisible = true
        mViewBinding.btnCancelMatch.isVisible = false

        mViewBinding.tvInvite.text = getString(R.string.svg_addfriends)
        mViewBinding.tvMicrophone.isVisible = true
        mViewBinding.tvSetting.isVisible = true

        // The bottom buttons are enabled here and only the playing-game branch turns them off
        // again.
        changeBottomBtnState(true)

        val squadStatus = mViewModel.squadReadyData.value
        LoggerUtil.info(TAG, "decideFormalButtons >>> squadReadyStatus=$squadStatus")

        // Whenever the status is not match-confirming, the flag is cleared so a later confirm
        // round can push the page again, and any open confirm page is popped.
        val isMatchConfirm = squadStatus is SquadMatchConfirming
        if (!isMatchConfirm) {
            // 失败时, 可再拉起确认页面
            launchMatchConfirmPage = false
            // 关闭确认页面
            tryCloseMatchConfirm()
        }

        // 根据当前组队状态显示按钮
        when (squadStatus) {
            // 预加载
            is SquadGameLoading -> {
                mViewBinding.tvPlay.visibility = View.INVISIBLE
                mViewBinding.clPreload.isVisible = true
                mViewBinding.loadingAnim.isVisible = false
                // This maps download progress 0..100 into 10..100 and caps it at 100. For example,
                // progress 50 gives 50*9/10 + 10 = 55, shown as "55.00%".
                val curFloatProgress = (squadStatus.progress * 9 / 10 + 10f).coerceAtMost(100F)
                mViewBinding.progressPreload.progress = curFloatProgress.toInt()
                mViewBinding.tvPreloadProgress.text = ("%.2f").format(curFloatProgress) + "%"
                // fileSize is divided by 1024 twice; for example, 52428800 becomes "50.0MB".
                val squadGameSize = "%.1f".format(squadStatus.fileSize.toFloat() / 1024 / 1024) + "MB"
                mViewBinding.tvPreloadDesc.text = getString(R.string.party_downloading_size, squadGameSize)
            }
            // 游戏加载完毕 队长点击(游戏开始),  队员点击(准备游戏)
            is SquadGameLoaded -> {
                // 停止动画
                mLoadingJob?.cancel()
                mViewBinding.loadingAnim.isVisible = false
                val btnPlay = mViewBinding.tvPlay
                // The leader's button becomes activated only when every member is ready. The tap
                // still goes through playTeamGame, which checks readiness again and shows a toast
                // if not everyone is ready.
                if (mViewModel.isLeaderLogin()) {
                    // 队伍所有人已准备完毕, 队长可点击 游戏开始 按钮
                    btnPlay.isActivated = SquadModule.get().membersReady
                    btnPlay.text = getString(R.string.common_play)
                    btnPlay.setOnClickListener {
                        playTeamGame()
                    }
                } else {
                    // 普通成员, 可点击准备按钮
                    val myStatus = SquadModule.get().myStatusFlow.value as MySquadStatus
                    // For a member, activated means not yet ready. The tap passes that value, so a
                    // member who is not ready sends prepareForGame(true) and a ready member sends
                    // prepareForGame(false).
                    btnPlay.isActivated = !myStatus.ready
                    btnPlay.text = if (btnPlay.isActivated) getString(R.string.team_ready) else getString(R.string.team_have_ready)
                    btnPlay.setOnClickListener {
                        prepareForGame(btnPlay.isActivated)
                    }
                }
            }
            // 匹配中
            is SquadMatching -> {
                mViewBinding.tvPlay.visibility = View.INVISIBLE
                mViewBinding.clPreload.isVisible = true
                mViewBinding.loadingAnim.isVisible = false
                // The elapsed seconds are split into zero-padded minutes and seconds; for example,
                // 125 gives "02" and "05", shown as "02:05".
                val minute = "%02d".format(squadStatus.seconds / 60)
                val second = "%02d".format(squadStatus.seconds % 60)

                mViewBinding.progressPreload.progress = 100
                mViewBinding.tvPreloadProgress.text = "$minute:$second"
                mViewBinding.tvPreloadDesc.text = getString(R.string.party_matching)
                // Inviting is disabled while matching. The baseline reset at the top turns it back
                // on once the status changes.
                mViewBinding.tvInvite.isEnabled = false

                // 队长取消匹配
                if (mViewModel.isLeaderLogin()) {
                    // The ticket id is captured when the layout is drawn, so the cancel tap uses
                    // the ticket of the status that was on screen then.
                    val matchTicketId: String = squadStatus.matchTicketId
                    mViewBinding.btnCancelMatch.isVisible = true
                    mViewBinding.btnCancelMatch.setOnClickListener {
                        cancelSquadMatch(matchTicketId)
                    }
                }
            }
            // 匹配确认中, 跳转到[匹配确认]页面
            is SquadMatchConfirming -> {
                // The flag and the current-destination check together stop the confirm page from
                // being pushed twice, since both observers call this method repeatedly while the
                // status stays match-confirming.
                if (!launchMatchConfirmPage) {
                    if (findNavController().currentDestination?.id != R.id.matchConfirmFragment) {
                        launchMatchConfirmPage = true
                        val navOptions = NavUtils.navVerticalOptions
                        val args = GameMatchConfirmFragmentArgs(false).toBundle()
                        findNavController().navigate(R.id.matchConfirmFragment, args, navOptions)
                    }
                }
            }
            // 游戏拉起中
            is SquadLaunchGame -> {
                mViewBinding.loadingAnim.isVisible = false
                // The button stays visible but cannot be tapped while the game is being launched.
                mViewBinding.tvPlay.isEnabled = false
                mViewBinding.tvPlay.text = getString(R.string.party_game_will_start)
            }
            // 游戏已经在运行
            is SquadPlayingGame -> {
                mViewBinding.loadingAnim.isVisible = false
                val btnPlay = mViewBinding.tvPlay
                btnPlay.isEnabled = true
                // 初始化混战对局, 无对局数据
                btnPlay.isActivated = SquadModule.get().playingDataFlow.value != null
                btnPlay.text = getString(R.string.party_return_game)
                btnPlay.setOnClickListener(RejoinGameClickListener(this@SquadPanelFragment))

                // 禁用底部按钮
                changeBottomBtnState(false)
            }
            // 组队解散
            is SquadDismissed -> {
            }
            // 游戏结束
            is SquadGameEnd -> {
            }
            // 未准备
            is SquadUnReady -> {
            }
            // With no status yet, or in the dismissed, game-end or unready states, the baseline
            // stays: an enabled, empty play button with the loading animation.
            null -> {}
        }
    }

    /**
     * 设置观众按钮状态
     */
    private fun initAudienceButtons() {
        // Audience layout: the invite button turns into share, and the microphone and settings
        // buttons are hidden.
        mViewBinding.tvInvite.text = getString(R.string.svg_share)
        mViewBinding.tvMicrophone.isVisible = false
        mViewBinding.tvSetting.isVisible = false

        mViewBinding.clPreload.isVisible = false
        mViewBinding.tvAudienceWait.isVisible = false
        mViewBinding.tvPlay.isVisible = true
        mViewBinding.tvPlay.isEnabled = true
        mViewBinding.tvPlay.isActivated = false
        mViewBinding.tvPlay.text = null
        mViewBinding.btnCancelMatch.isVisible = false

        // 判断房间是否已经在游戏状态
        if (mViewModel.squadReadyData.value is SquadPlayingGame) {
            // An audience member gets the same return-to-game button as a formal member while the
            // squad is playing.
            val btnPlay = mViewBinding.tvPlay
            btnPlay.isEnabled = true
            // 初始化混战对局, 无对局数据
            btnPlay.isActivated = SquadModule.get().playingDataFlow.value != null
            btnPlay.text = getString(R.string.party_return_game)
            btnPlay.setOnClickListener(RejoinGameClickListener(this@SquadPanelFragment))

            // 禁用底部按钮
            changeBottomBtnState(false)
        } else {
            // In every other state, the audience sees only the wait text and no preload area.
            mViewBinding.clPreload.isVisible = false
            mViewBinding.tvAudienceWait.isVisible = true
        }
    }

    /**
     * 改变底部按钮点击不可用
     */
    private fun changeBottomBtnState(enable: Boolean) {
        // These four buttons are always enabled or disabled together.
        mViewBinding.tvMicrophone.isEnabled = enable
        mViewBinding.tvChat.isEnabled = enable
        mViewBinding.tvInvite.isEnabled = enable
        mViewBinding.tvSetting.isEnabled = enable
    }

    /**
     * 如果匹配确认页面还留在backStack上, 则关闭匹配确认页面
     */
    private fun tryCloseMatchConfirm() {
        // The pop happens only when the confirm page is the current destination, so no other
        // screen is removed from the back stack.
        if (findNavController().currentDestination?.id == R.id.matchConfirmFragment) {
            findNavController().popBackStack()
        }
    }

    /**
     * 是否拥有麦克风权限
     * @return true: 已获取权限; false: 未获取权限;
     */
    internal fun hasMicrophonePermission(): Boolean {
        return PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * 人数不够没有开始匹配, 询问用户是否要开始匹配
     */
    private fun showSquadMatchQuestion() {
        // The confirm button starts the game now with jumpMatch = true, which skips this prompt.
        // The cancel button starts matchmaking instead.
        DialogUtils.showCommonDialog(
            this@SquadPanelFragment,
            iconText = "\uD83D\uDC6D\uD83D\uDC6C", // 👭👬
            desc1 = resources.getString(R.string.party_suggest_match_more_player),
            buttonContent = resources.getString(R.string.party_play_game_now),
            cancelContent = resources.getString(R.string.party_match_now),
            onClickButton = {
                // 立即游戏
                it.dismiss()
                playTeamGame(true)
            },
            onClickCancel = {
                // 匹配玩家
                it.dismiss()
                startSquadMatch()
            }
        )
    }

    /**
     * 组队开始游戏 (游戏开始, 不是准备!)
     * @param jumpMatch 是否跳过匹配操作
     */
    internal fun playTeamGame(jumpMatch: Boolean = false) = lifecycleScope.launch {
        // This checks the busy flag but does not set it; requestPlayTeamGame sets it only on the
        // branches that send the start request.
        if (mRequesting) return@launch
        // 房间内组队人数
        val formalMemberAmount = SquadModule.get().formalMemberAmount
        // 可启动游戏的最小人数
        val minStartPlayers = SquadModule.get().squadGameFlow.value?.miniPlayerSize ?: 0
        // 组队房间最大人数
        val maxPlayers = SquadModule.get().squadGameFlow.value?.maxPlayerSize ?: 0

        // The branches are tried in order. If the min or max size is unknown, it falls back to 0.
        when {
            // 组队开始游戏跳过匹配选择弹框操作时, 人数不足, 弹出 "人数不足无法开始游戏"
            (jumpMatch || !SquadModule.get().supportMatch) && (minStartPlayers - formalMemberAmount > 0) -> {
                ToastUtils.normal(requireContext(), getString(R.string.party_need_str_players, minStartPlayers))
            }
            !SquadModule.get().membersReady -> {
                // 当前组队未全员准备, 弹出 "玩家还未准备就绪"
                ToastUtils.normal(requireContext(), getString(R.string.party_player_not_ready))
            }
            // 支持匹配且不跳过匹配时才会匹配或弹出提示, 其余直接发起拉起游戏请求
            SquadModule.get().supportMatch && !jumpMatch -> {
                // Example with matching supported, min 2 and max 4: 1 member starts matchmaking, 3
                // members get the prompt, and 4 members request the game directly.
                when {
                    // 入队人数未满足启动游戏人数时直接匹配
                    formalMemberAmount < minStartPlayers -> {
                        startSquadMatch()
                    }
                    // 未达到游戏最多开始人数时会弹出提示
                    formalMemberAmount < maxPlayers -> {
                        showSquadMatchQuestion()
                    }
                    // 其余情况直接开始组队游戏
                    else -> {
                        requestPlayTeamGame()
                    }
                }
            }
            else -> {
                requestPlayTeamGame()
            }
        }
    }

    /**
     * 发起拉起游戏请求, 失败时提示错误
     */
    private suspend fun requestPlayTeamGame() {
        // The flag stays set during the request and for the 500 ms delay after a success, so
        // repeated taps in that time are ignored.
        mRequesting = true
        val requestResult = mViewModel.playTeamGame()
        if (requestResult.isFailure) {
            // A RepoException with a non-empty message shows that message; any other failure shows
            // the generic network error.
            val errorText = (requestResult.exceptionOrNull() as? RepoException)?.msg?.takeIf { it.isNotEmpty() }
                ?: getString(R.string.common_network_error)
            ToastUtils.normal(requireContext(), errorText)
        } else {
            delay(500)
        }
        mRequesting = false
    }

    /**
     * 请求预加载准备接口
     * @param ready true 准备加载, false 取消加载
     */
    internal fun prepareForGame(ready: Boolean) = lifecycleScope.launch {
        // Each tap that gets past the busy flag sends one request. The finally block clears the
        // flag even when the request throws, and the error is only logged.
        if (mRequesting) return@launch
        try {
            mRequesting = true
            val requestResult = mViewModel.prepareForGame(ready)
            if (!requestResult) {
                ToastUtils.normal(requireContext(), getString(R.string.common_network_error))
            } else {
                // After a success, the flag stays set for another 500 ms, so a second tap soon
                // after is ignored.
                delay(500)
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "prepareForGame error!", e)
        } finally {
            mRequesting = false
        }
    }

    /**
     * 开始匹配好友
     */
    private fun startSquadMatch() = lifecycleScope.launch {
        // The squad id comes from the current squad flow value. A null or blank id, or a request
        // already in progress, ends the call without a request.
        val squadId = SquadModule.get().squadFlow.value?.data?.squadId
        LoggerUtil.info(TAG, "startSquadMatch >>> squadId=$squadId")
        if (mRequesting || squadId.isNullOrBlank()) return@launch
        try {
            mRequesting = true
            val requestResult = mMatchViewModel.startSquadMatch(squadId)
            // A false result shows the network error toast; a thrown exception is only logged.
            if (!requestResult) {
                ToastUtils.normal(requireContext(), getString(R.string.common_network_error))
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "startSquadMatch >>> error!", e)
        } finally {
            mRequesting = false
        }
    }

    /**
     * 取消组队匹配
     * @param matchTicketId 当前组队匹配凭证
     */
    internal fun cancelSquadMatch(matchTicketId: String) = lifecycleScope.launch {
        LoggerUtil.info(TAG, "cancelSquadMatch >>> matchTicketId=$matchTicketId")
        // The ticket is logged before the guard, so ignored taps are logged too.
        if (mRequesting || matchTicketId.isBlank()) return@launch
        try {
            mRequesting = true
            // As with starting a match, the flag is cleared in finally, whatever the result.
            val requestResult = mMatchViewModel.cancelSquadMatch(matchTicketId)
            if (!requestResult) {
                ToastUtils.normal(requireContext(), getString(R.string.common_network_error))
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "cancelSquadMatch >>> error!", e)
        } finally {
            mRequesting = false
        }
    }

    /**
     * 邀请好友
     */
    internal fun inviteMember(from: InviteMemberPageFrom) {
        // Invites can only be opened while the squad is waiting, and only once the game info is
        // known.
        if (!mViewModel.isSquadWaiting()) return
        SquadModule.get().squadGameFlow.value?.let { it ->
            InviteOrShareDialogFragment(it, from, SquadModule.get().isFormalMember()).showNow(childFragmentManager, null)
            isShowInviteDialog = true
        }
    }

    /**
     * 闭麦
     */
    private var muteJob: Job? = null

    internal fun muteSelf() {
        // While an earlier mute toggle is still running, new taps are ignored.
        if (muteJob?.isActive == true) return
        muteJob = viewLifecycleOwner.lifecycleScope.launch {
            // When the user should not join the voice channel, a failure toast is shown and the
            // voice state is left unchanged.
            if (!mViewModel.needJoinVoiceChannel()) {
                ToastUtils.fail(requireContext(), getString(R.string.team_gaming_vioce_ban))
                return@launch
            }
            // The vibration on tap happens only when the permission is already granted.
            if (hasMicrophonePermission()) {
                DeviceUtils.clickVibrate(requireContext())
            }
            // A missing permission counts as muted, so tapping without permission asks the engine
            // to unmute, which leads to the permission branches below.
            val isMuted = GameVoiceModule.get().voiceStatusFlow.value.muteSelf
                    || !hasMicrophonePermission()
            // The call asks for the opposite of the current state. A null error means success,
            // both permission errors open the microphone permission guide, and timeouts and other
            // errors are only logged.
            when (val error = VoiceEngine.newInstance().muteSelf(!isMuted, true)) {
                null -> LoggerUtil.info(TAG, "muteSelf success. ")
                VoiceError.PermissionDenied,
                VoiceError.PermissionNeverAskAgain -> {
                    LoggerUtil.info(TAG, "muteSelf $error ")
                    DialogUtils.showMicrophonePermissionGuide(this@SquadPanelFragment)
                }
                VoiceError.Timeout -> LoggerUtil.error(TAG, "muteSelf VoiceError.Timeout. ")
                else -> LoggerUtil.error(TAG, "muteSelf error! error=$error")
            }
        }
    }

}
