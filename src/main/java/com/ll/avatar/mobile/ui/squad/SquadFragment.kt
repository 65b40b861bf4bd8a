/*
 * Shows the squad screen and keeps a Unity scene, reached through LuaModule, in step with the
 * squad held by SquadModule and SquadViewModel. onCreateView inflates the binding and then wires
 * the status bar, buttons, squad labels, audience heads and the Unity surface, in that order.
 * Member lists, each member's voice state, local mute changes and incoming IM messages all end in
 * calls that push data to LuaModule, mostly through updateSquadMembersData. The ViewModel's
 * squadData drives the labels, the invite dialog and auto-ready, and closes the page once the data
 * is gone. The whistle button is locked by isWhistleRunning until a 10-second job clears it.
 */
package com.ll.avatar.mobile.ui.squad

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.PermissionUtils
import com.galnotra.avatar.unity.models.AvatarUser
import com.galnotra.avatar.unity.models.LuaSquadMember
import com.galnotra.avatar.unity.models.LuaSquadVoice
import com.galnotra.avatar.unity.models.SquadMemberState
import com.galnotra.avatar.unity.models.VoiceState
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.databinding.FragmentSquadPageBinding
import com.ll.avatar.mobile.invite.InvitePanelViewModel
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadMember
import com.ll.avatar.mobile.ui.common.OnBackPressedInterceptor
import com.ll.avatar.mobile.ui.floating.floatingutils.FloatPermission
import com.ll.avatar.mobile.ui.squad.invite.InviteMemberPageFrom
import com.ll.avatar.mobile.ui.squad.invite.InviteOrShareDialogFragment
import com.ll.avatar.mobile.unity.UnitySurfaceHelper
import com.ll.avatar.mobile.unity.voice.VoiceEngine
import com.ll.avatar.pure_ext.toAnalyticsMap
import com.ll.avatar.ui.utils.ToastUtils
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.IMMsg
import com.ll.imlibrary.db.entity.TextMessageContent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import com.ll.avatar.anlytics.AvatarAnalytics
import kotlinx.coroutines.launch

class SquadFragment : Fragment(),  AnalyticsPage, OnBackPressedInterceptor {
    val TAG = "SquadFragment"

    override val analyticsPanelId: String
        get() = "team_page"
    /**
     * Builds the analytics parameters from the current squad data with null values dropped, which
     * is what makes the unchecked cast to non-null values hold. It gives an empty map while no
     * squad data has arrived.
     */
    override fun getAnalyticsParams(): Map<String, Any> {
            @Suppress("UNCHECKED_CAST")
            return mViewModel.squadData.value?.data?.toAnalyticsMap()?.filterValues { it != null } as Map<String, Any>? ?: emptyMap()
        }

    internal val mViewModel: SquadViewModel by viewModels()
    private val invitePanelViewModel: InvitePanelViewModel by activityViewModels()

    private var currentSquadID: String? = null

    /**
     * 是否正在请求状态
     */
    private var mRequesting = false

    internal lateinit var mViewBinding: FragmentSquadPageBinding
    internal var mUnitySurfaceHelper: UnitySurfaceHelper by AutoClearedValue()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 共享元素样式
        val transition =
            TransitionInflater.from(requireContext()).inflateTransition(R.transition.shared_view)
        // The same transition is used for enter and return, so the shared element animates the
        // same way both ways.
        sharedElementEnterTransition = transition
        sharedElementReturnTransition = transition
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding has to exist before the init calls below, because each of them reads
        // mViewBinding.
        mViewBinding = FragmentSquadPageBinding.inflate(inflater)
        initStatusBar()
        initViewEvent()
        initPartyInfo()
        initAudiences()
        initUnityView()
        viewLifecycleOwner.lifecycleScope.launch {
            invitePanelViewModel.squadInviteHandleTypeFlow.collectLatest {
                LoggerUtil.debug(TAG, "squadInviteHandleType: $it")
            }
        }
        return mViewBinding.root
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return super.onCreateAnimation(transit, enter, nextAnim)

    }

    override fun onStart() {
        super.onStart()
        // Registers updateUnityEvent with doOnLoaded on every start, not only on the first view
        // creation, so Unity is sent the current members again after the page comes back.
        viewLifecycleOwner.lifecycleScope.launch {
            LuaModule.get().doOnLoaded { updateUnityEvent() }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initUnityView() {
        // LocalMapState values are compared by order, so any state ordered before Loaded empties
        // the Unity container before a new surface helper is made.
        if (LuaModule.get().hubStateFlow.value < LuaModule.LocalMapState.Loaded) {
            mViewBinding.unityContainer.removeAllViews()
        }

        mUnitySurfaceHelper = UnitySurfaceHelper(
            viewLifecycleOwner,
            requireContext(),
            "SquadFragment",
            10,
        )

        viewLifecycleOwner.lifecycleScope.launch {
            LuaModule.get().doOnLoaded(TAG) { updateUnityEvent() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // 判断一次就好
            LuaModule.get().doOnceLoaded { initUnityEvent() }
        }

        viewLifecycleOwner.lifecycleScope.launch { setUpUnityStage() }
    }

    /**
     * Sends only the current snapshot of membersFlow. A null list sends nothing.
     */
    internal fun updateUnityEvent() {
        // 匹配成功唤醒Unity，更新Unity玩家
        SquadModule.get().membersFlow.value?.let { members ->
            updateSquadMembersData(members)
        }
    }

    // 离开队伍
    private fun unityMapExitEvent() {
        LuaModule.get().squadExit()
    }

    internal fun initUnityEvent() {
        // 通知 Unity 队伍信息更新
        SquadModule.get().membersFlow.asLiveData().observe(viewLifecycleOwner) { value ->
            LoggerUtil.debug(TAG, "initUnityView:isSquadEnd ${mViewModel.isSquadEnd()}")
            value?.let {
                updateSquadMembersData(it)
            }
        }

        // 通知 Unity 本地静音状态更新
        viewLifecycleOwner.lifecycleScope.launch {
            // The mute value itself is not read. Any emission triggers a full resend, and that
            // resend reads each member's voice state again.
            VoiceEngine.newInstance().localMuteFlow.collectLatest {
                updateUnityEvent()
            }
        }
        // Unity 队友被点击
        viewLifecycleOwner.lifecycleScope.launch {
            LuaModule.get().setPlayerClickListener {
                LoggerUtil.debug(TAG, "playerClicked: $it")
                // A new handler is built for each click and called with the clicked player value.
                FocusNavigationHandler(this@SquadFragment)(it)
            }
        }

        // 通知 Unity 接收 IM 消息
        viewLifecycleOwner.lifecycleScope.launch {
            // Every pushed message, and each of mine once sent, is handed on; luaSendIMMessage keeps those from members.
            LLTIMModuleLocator.get().msgEventFlow.collect(IMMsgEventCollector(this@SquadFragment))
        }

        // 监听队员语音状态变化，同步到 Unity
        var voiceJobs = mutableMapOf<String, Job>()
        // Keeps one voice collector per userId across member list updates. Jobs of members still
        // present are moved from voiceJobs into current, new ids get a new child job, and whatever
        // is left in voiceJobs belongs to members who left and is cancelled. Example: jobs {A, B}
        // and a new list [B, C] keep B, launch C and cancel A. The child jobs run inside this
        // coroutine, so they end with the view lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch {
            SquadModule.get().membersFlow.collect { members ->
                val current = mutableMapOf<String, Job>()
                members?.forEach { member ->
                    val userId = member.userId ?: return@forEach
                    current[userId] = voiceJobs.remove(userId) ?: launch {
                        member.voiceFlow.collect { updateUnityEvent() }
                    }
                }
                voiceJobs.values.forEach { it.cancel() }
                voiceJobs = current
            }
        }
    }

    // 通知 Unity 发送 IM 消息
    internal fun luaSendIMMessage(imMsg: IMMsg) {
        // The sender is matched by comparing sender_id as a string with each member's numberId.
        // The message is dropped when no member matches, the content is not TextMessageContent, or
        // its text is null.
        SquadModule.get()
            .membersFlow.value
            ?.let { members ->
                val senderId = imMsg.sender_id
                val userId =
                    members.find { it.numberId == senderId.toString() }?.userId ?: return@let
                val messageContent =
                    imMsg.content as? TextMessageContent ?: return@let
                val message = messageContent.text ?: return@let
                LuaModule.get().squadMessageUpdate(userId, message)
            }
    }

    // 同步语音和队员信息到 Unity
    internal fun updateSquadMembersData(members: List<SquadMember>) {
        // Members without a userId are left out, so the empty-string fallback below is never used.
        // State mapping: not ready gives NotReady; ready while the squad is TEAM_STATUS_PLAYING
        // gives None; ready otherwise gives Ready. Example: a ready member in a squad that is not
        // playing is sent as Ready.
        members
            .filter { it.userId != null }
            .map {
                LuaSquadMember(
                    AvatarUser(
                        it.userId ?: "",
                        it.getDisplayName(),
                        emojiStatus = it.emojiStatus,
                        dressList = it.dressList,
                        colorList = it.colorList ?: emptyList()
                    ),
                    // 队员状态：未准备、游戏中（无圈）、已准备
                    when {
                        !it.ready -> SquadMemberState.NotReady
                        else -> if (mViewModel.squadData.value?.data?.squadState == SquadState.TEAM_STATUS_PLAYING) {
                            SquadMemberState.None
                        } else SquadMemberState.Ready
                    },
                )
            }
            .let {
                LuaModule.get().squadUpdate(it)
            }

        // 队员 voice 信息
        members.map { member ->
            val memberVoiceFlow = member.voiceFlow
            // Reads the member's current voice value once instead of collecting it. Mute wins over
            // microOff, so a member with both flags set is sent as Mute. With neither flag set the
            // member is sent as None.
            val voiceFlowState = memberVoiceFlow.value
            member.userId?.let {
                LuaSquadVoice(
                    it,
                    when {
                        voiceFlowState.mute -> VoiceState.Mute
                        voiceFlowState.microOff -> VoiceState.MicroOff
                        else -> VoiceState.None
                    },
                )
            }
        }.filterNotNull()
            .let {
                LuaModule.get().squadUpdateVoice(it)
            }
    }

    override fun onBackPressed(): Boolean {
        FloatPermission.showFloatPermissionDialog(requireActivity(), requireActivity().supportFragmentManager)
        return false
    }

    internal fun leaveSquad() {
        realLeaveSquad()
    }

    /**
     * Runs in the fragment's lifecycleScope rather than the view's, so the request is not tied to
     * the view's lifecycle. mRequesting drops repeated taps while a request is in flight and is
     * reset after leaveSquad returns, whether it succeeded or not.
     */
    private fun realLeaveSquad() = lifecycleScope.launch {
        if (mRequesting) {
            return@launch
        }
        mRequesting = true

        if (!mViewModel.leaveSquad()) {
            ToastUtils.normal(requireContext(), getString(R.string.common_network_error))
        }

        mRequesting = false
    }

    private fun hasMicrophonePermission() = PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)

    private fun initStatusBar() {
        // Sizes the spacer to the status bar height so the page content starts below the bar.
        mViewBinding.statusBar.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            BarUtils.getStatusBarHeight()
        )
    }

    private fun initViewEvent() {
        initWhistleButton()
        mViewBinding.btnBack.setOnClickListener {
            TeamQuitDialogFragment().run {
                onDialogListener = object : TeamQuitDialogFragment.OnDialogListener {
                    override fun onConfirmListener() {
                        // A null isSquadEnd counts as ended, so the page just navigates back
                        // instead of sending a leave request.
                        if (mViewModel.isSquadEnd() ?: true) {
                            this@SquadFragment.activity?.onBackPressedDispatcher?.onBackPressed()
                        } else {
                            leaveSquad()
                        }
                    }

                    override fun onCancelListener() {
                    }
                }
                showNow(this@SquadFragment.childFragmentManager, null)
            }
        }

        mViewBinding.btnQuit.setOnClickListener {
            TeamQuitDialogFragment().run {
                onDialogListener = object : TeamQuitDialogFragment.OnDialogListener {
                    override fun onConfirmListener() {
                        // Same decision as the back button: an ended or unknown squad navigates
                        // back, an active squad is left through leaveSquad.
                        if (mViewModel.isSquadEnd() ?: true) {
                            this@SquadFragment.activity?.onBackPressedDispatcher?.onBackPressed()
                        } else {
                            leaveSquad()
                        }
                    }

                    override fun onCancelListener() {
                    }
                }
                showNow(this@SquadFragment.childFragmentManager, null)
            }
        }


        // When squadData turns null, the Unity map is exited and the page popped, but only while
        // this page is still the current navigation destination. Without that check, a late null
        // could pop a different page. Each non-null update asks SquadModule to auto-ready with the
        // squad id.
        mViewModel.squadData.observe(viewLifecycleOwner) {
            if (it?.data == null && findNavController().currentDestination?.id == R.id.squadFragment) {
                // 队伍数据为空，退出地图并关闭当前页面
                unityMapExitEvent()
                findNavController().popBackStack()
                return@observe
            }
            it?.data?.let { data ->
                SquadModule.get().triggerAutoReady(data.squadId)
            }
        }
    }

    private var enableButtonJob: Job? = null

    internal var isWhistleRunning = false
    internal var curWhistleMode = false

    private fun initWhistleButton() {
        // The whistle button is shown in both branches; only the reset button depends on formal
        // membership.
        val isFormalMember = SquadModule.get().isFormalMember()
        if (isFormalMember) {
            LoggerUtil.info(TAG, "initWhistleButton: isFormalMember")
            mViewBinding.whistleButton.visibility = View.VISIBLE
            mViewBinding.resetButton.visibility = View.VISIBLE
        } else {
            LoggerUtil.info(TAG, "initWhistleButton: not isFormalMember")
            mViewBinding.whistleButton.visibility = View.VISIBLE
            mViewBinding.resetButton.visibility = View.GONE
        }

        // curWhistleMode is a fragment field, so the icon is set from the last known mode when the
        // view is built again.
        updateWhistleMode(curWhistleMode)
        mViewBinding.whistleButton.setOnClickListener {
            // Taps are ignored while isWhistleRunning is set. Only the 10-second job in
            // startEnableButtonJob clears it.
            if (isWhistleRunning) {
                return@setOnClickListener
            }
            isWhistleRunning = true
            AvatarAnalytics.instance().onEvent(getString(R.string.ea_click_p_team_call_btn), getAnalyticsParams())

            LuaModule.get().squadWhistleButton()
            startEnableButtonJob()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // LuaModule reports the whistle mode and the button style follows it.
            LuaModule.get().setWhistleModeListener {
                updateWhistleMode(it)
            }
        }

        mViewBinding.resetButton.setOnClickListener {
            LuaModule.get().friendResetPosition()
        }

    }

    internal fun startEnableButtonJob() {
        // Cancelling first restarts the 10-second window, so at most one job is pending. launch
        // already starts the job, so the later start call has no effect on it.
        enableButtonJob?.cancel()
        enableButtonJob = lifecycleScope.launch {
            delay(10000) // 10秒后执行
            LoggerUtil.debug(TAG, "enableButtonJob: finished")
            isWhistleRunning = false
        }
        enableButtonJob?.start()
    }

    internal fun stopEnableButtonJob() {
        enableButtonJob?.cancel()
    }

    internal fun updateWhistleMode(showWhistle: Boolean) {
        LoggerUtil.info(TAG, "updateWhistleMode: $showWhistle")
        // True selects the bg_t1 background with svg_whistle2, false selects the bg_a3 background
        // with svg_whistle, and the value is stored for the next rebuild.
        curWhistleMode = showWhistle
        if (showWhistle) {
            mViewBinding.whistleButton.setBackgroundResource(R.drawable.bg_t1_r_50)
            mViewBinding.whistleIcon.setImageResource(R.mipmap.svg_whistle2)
        } else {
            mViewBinding.whistleButton.setBackgroundResource(R.drawable.bg_a3_round_50dp)
            mViewBinding.whistleIcon.setImageResource(R.mipmap.svg_whistle)
        }
    }

    private fun initPartyInfo() {
        mViewModel.squadData.observe(viewLifecycleOwner) {
            // This second observer on squadData does nothing for null data; the observer set in
            // initViewEvent handles closing the page. Any squad type other than TEAM_TYPE_PUBLIC
            // shows the private tag.
            it?.data?.let { data ->

                val needShowInviteDialog = mViewModel.needShowInviteDialog()

                // needShowInviteDialog is checked again on every squadData update. The dialog is
                // shown only when squadGameFlow has a value, and showNow adds it at once.
                if (needShowInviteDialog) {
                    SquadModule.get().squadGameFlow.value?.let {
                        InviteOrShareDialogFragment(
                            it,
                            InviteMemberPageFrom.CommonInvite,
                            SquadModule.get().isFormalMember()
                        ).showNow(childFragmentManager, null)
                    }
                }

                // 私密车组状态
                mViewBinding.tvSquadType.isVisible =
                    (data.squadType != SquadType.TEAM_TYPE_PUBLIC)

                mViewBinding.tvSquadName.text = data.squadName
            }
        }
    }

    private fun initAudiences() {
        // The border width is read once and shared by both avatar views.
        val audienceBorderWidth = resources.getDimensionPixelSize(R.dimen.dp_2)
        SquadModule.get().apply {
            // Without audience support the area is hidden and no audience observers are
            // registered.
            if (!supportAudience) {
                mViewBinding.flAudiences.visibility = View.GONE
            } else {
                mViewBinding.flAudiences.visibility = View.VISIBLE
                mViewBinding.flAudiences.setOnClickListener {
                    LoggerUtil.debug(TAG, "flAudiences clicked")
                }
                audiencesFlow.asLiveData().observe(viewLifecycleOwner) { audiences ->
                    // 设置观众头像
                    when (audiences?.size ?: 0) {
                        0 -> {
                            mViewBinding.ivAudienceHead1.visibility = View.GONE
                            mViewBinding.ivAudienceHead2.visibility = View.GONE
                        }
                        1 -> {
                            mViewBinding.ivAudienceHead2.visibility = View.GONE
                            mViewBinding.ivAudienceHead1.visibility = View.VISIBLE
                            mViewBinding.ivAudienceHead1.setAvatar(
                                Uri.parse(audiences?.firstOrNull()?.iconUrl ?: ""),
                                borderColor = R.color.ebeef2,
                                borderWidth = audienceBorderWidth
                            )
                        }
                        else -> {
                            mViewBinding.ivAudienceHead2.visibility = View.VISIBLE
                            mViewBinding.ivAudienceHead2.setAvatar(
                                Uri.parse(audiences?.firstOrNull()?.iconUrl ?: ""),
                                borderColor = R.color.ebeef2,
                                borderWidth = audienceBorderWidth
                            )
                            mViewBinding.ivAudienceHead1.visibility = View.VISIBLE
                            mViewBinding.ivAudienceHead1.setAvatar(
                                Uri.parse(audiences?.getOrNull(1)?.iconUrl ?: ""),
                                borderColor = R.color.ebeef2,
                                borderWidth = audienceBorderWidth
                            )
                        }
                    }
                }
                audienceCountFlow.asLiveData().observe(viewLifecycleOwner) { population ->
                    // 显示观众总人数
                    if (population == 1 || population == 2) {
                        mViewBinding.tvAudienceAmount.visibility = View.GONE
                    } else {
                        mViewBinding.tvAudienceAmount.visibility = View.VISIBLE
                        mViewBinding.tvAudienceAmount.text = "$population"
                    }
                }
            }
        }
    }
}
