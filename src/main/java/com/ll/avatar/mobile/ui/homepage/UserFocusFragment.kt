/*
 * Shows one user's page: their avatar in a Unity surface, plus either a back and dress-up header
 * or a Compose bottom panel of social actions. onCreateView inflates the binding first, then
 * starts a friend check, sets up the Unity view, wires the views and logs a page-show event. Whose
 * page it is comes from pageUserId(): the navigation argument when it is non-empty, otherwise the
 * logged-in user. The roleDetail argument picks the layout mode. Panel actions call back into this
 * fragment through joinRoomAction and inviteAndSendMessage.
 */
package com.ll.avatar.mobile.ui.homepage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.blankj.utilcode.util.BarUtils
import com.galnotra.avatar.unity.models.Stage
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.databinding.FragmentUserFocusBinding
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadDismissed
import com.ll.avatar.mobile.squad.entity.SquadGameEnd
import com.ll.avatar.mobile.squad.entity.SquadPlayingGame
import com.ll.avatar.mobile.ui.base.BaseCreateAndJoinSquadFragment
import com.ll.avatar.mobile.ui.squad.transCode2Text
import com.ll.avatar.mobile.unity.UnitySurfaceHelper
import com.ll.avatar.mobile.utils.VersionHelper
import com.ll.avatar.ui.utils.ToastUtils
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.LIMConvType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 用户关注页
 */
class UserFocusFragment : BaseCreateAndJoinSquadFragment() {
    val TAG = "UserFocusFragment"

    /**
     * Both delegated properties must be assigned before they are read: binding in onCreateView and
     * the helper in initUnityView.
     */
    private var binding: FragmentUserFocusBinding by AutoClearedValue()
    private var mUnitySurfaceHelper: UnitySurfaceHelper by AutoClearedValue()

    /**
     * The factory reads pageUserId(), which reads navigation args, so the view model is first
     * created on first access, after the arguments are in place.
     */
    internal val viewModel: FocusPageViewModel by viewModels {
        FocusPageViewModelFactory(pageUserId())
    }

    internal val args: UserFocusFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Assigned before the init calls below, because initUnityView and initView both read
        // binding.
        binding = FragmentUserFocusBinding.inflate(inflater, container, false)
        ensureFriend()
        initUnityView()
        initView()
        pageShowEvent()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so an alias changed on another screen shows up when the user
        // returns here.
        viewModel.refreshUserAlias()
    }

    private fun pageShowEvent() {
        // The analytics event is only sent when the page was opened from the home page stage.
        if (args.fromStage == Stage.HomePage.value) {
            AvatarAnalytics.instance().onPageShow(
                "focus", "home_page",
                mapOf("to_user_id" to pageRoleId())
            )
        }
    }

    private fun ensureFriend() {
        // On your own page there is no friend check, so the view model keeps its default friend
        // state.
        if (LoginModule.get().isMeByUserId(pageUserId())) {
            return
        }
        // The friend lookup runs on IO in the view lifecycle scope, so it is cancelled with the
        // view. Only a false result is pushed to the view model, on Main. A true result changes
        // nothing.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val isFriend = OzoneLayer.friendService.isFriend(pageUserId())
            if (isFriend.not()) {
                withContext(Dispatchers.Main) {
                    viewModel.updateFriendState(false)
                }
            }
        }
    }

    /**
     * Example: args.userId "" with a logged-in user gives that user's ID. Nobody logged in gives
     * "". A non-empty argument always wins.
     */
    internal fun pageUserId(): String {
        val user = LoginModule.get().currentUser
        var userId = user?.userID ?: ""
        if (args.userId.isNotEmpty()) {
            userId = args.userId
        }
        return userId
    }

    /**
     * The role ID is the same value as the page user ID.
     */
    internal fun pageRoleId(): String {
        var roleId = pageUserId()
        return roleId
    }


    private fun initUnityView() {
        val mContext: Context = requireContext()
        mUnitySurfaceHelper = UnitySurfaceHelper(
            viewLifecycleOwner,
            mContext,
            "UserAvatarFragment",
            10
        )
        val roleDetail = args.roleDetail
        // Last user shown in the unity scene, so the same user is not entered twice
        var lastUserId: String? = null
        // The ref holds one Job slot shared by every UnityViewStageSwitch built in the callback
        // below, so each switch can see the job stored by an earlier one.
        val avatarFlowJob = Ref.ObjectRef<Job?>()
        mUnitySurfaceHelper.setUp(
            binding.unityContainer, binding.unityContainer
        ) {
            val userId = pageUserId()
            // The setUp callback can fire more than once. Comparing with lastUserId means the
            // stage switch runs only when the page user differs from the last one entered.
            if (lastUserId != userId) {
                lastUserId = userId
                UnityViewStageSwitch(roleDetail, avatarFlowJob, this@UserFocusFragment).invoke()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val luaModule = LuaModule.get()
            // Mood clicks from the Lua side are routed to OpenMoodAction for this fragment.
            luaModule.setMoodClick(OpenMoodAction(this@UserFocusFragment))
        }
    }

    private fun initView() {
        binding.statusBar.apply {
            // Sizes the status-bar placeholder to the system status bar height, so content below
            // starts under it.
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = BarUtils.getStatusBarHeight()
            this.layoutParams = layoutParams
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val luaModule = LuaModule.get()
            // Lets the Lua side close this page by popping the back stack.
            luaModule.setQuitFocusListener {
                findNavController().popBackStack()
            }
        }
        // In role-detail mode there is a back button and, on your own page only, a dress-up entry.
        // The bottom panel is not built.
        if (args.roleDetail) {
            binding.tvBack.visibility = View.VISIBLE
            binding.tvBack.setOnClickListener {
                findNavController().popBackStack()
            }
            if (LoginModule.get().isMeByUserId(pageUserId())) {
                binding.tvDressUp.setOnClickListener {
                    // The dress-up group is hidden before navigating to the dress screen.
                    binding.groupDressUp.visibility = View.GONE
                    findNavController().navigate(R.id.dressMainFragment)
                }
                binding.groupDressUp.visibility = View.VISIBLE
            }
        } else {
            // In panel mode the bottom panel is built. On your own page the Lua module is also
            // asked to update the local user.
            initBottomPanel()
            if (LoginModule.get().isMeByUserId(pageUserId())) {
                LuaModule.get().updateLocalUser()
            }
        }
    }

    private fun initBottomPanel() {
        binding.bottomPanel.setContent {
            // collectAsState recomposes the panel whenever uiState changes. The same state object
            // goes to the invite and message click handlers, so they read the current value when
            // clicked.
            val state = viewModel.uiState.collectAsState()
            FocusPageBottomPanelScreen(
                state.value,
                NavigateAction(this),
                HidePanelAction(this),
                AddFriendAction(this),
                inviteSquad = InviteToPlayClick(this, state),
                onJoin = JoinRoomAction(this),
                onMessage = SendMessageClick(this, state)
            )
        }
    }

    private fun inviteAction(chatPeerIdLong: Long) {
        val value = squadViewModel.squadData.value
        if (value != null && value.isInSquad) {
            //我已经在一个小队里面
            viewLifecycleOwner.lifecycleScope.launch {
                val readyStatus = squadViewModel.squadReadyData.value
                when {
                    readyStatus == SquadDismissed -> {
                        context?.let {
                            ToastUtils.fail(it, getString(R.string.toast_party_have_dissolved))
                        }
                    }

                    (readyStatus is SquadPlayingGame || readyStatus is SquadGameEnd) && SquadModule.get().isFormalMember() -> {
                        context?.let {
                            ToastUtils.fail(
                                it,
                                getString(R.string.toast_gaming_cannot_invite)
                            )
                        }
                    }

                    else -> {
                        inviteAndSendMessage(chatPeerIdLong)
                        //打开小队页
                        findNavController().navigate(
                            R.id.squadFragment,
                            null,
                            NavUtils.navVerticalOptions
                        )
                    }
                }
            }
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                val result = VersionHelper.checkAndShowUpdateDialog(requireActivity() as AppCompatActivity)
                if (result.isNeedUpdate()) {
                    return@launch
                }
                DialogUtils.showCreateRoomDialog(this@UserFocusFragment,
                    callBack = { created ->
                        if (created) viewLifecycleOwner.lifecycleScope.launch {
                            inviteAndSendMessage(chatPeerIdLong)
                        }
                    })
            }
        }
    }


    internal suspend fun inviteAndSendMessage(chatPeerIdLong: Long) {
        // Builds a single-chat conversation key from the peer ID and asks the squad view model to
        // invite that conversation.
        val convUniqueKey = ConvUniqueKey(chatPeerIdLong, LIMConvType.Single)
        val inviteResult =
            squadViewModel.inviteSquad(
                convUniqueKey
            )
        // Only failure is handled here: the result's code is turned into text and shown as a
        // toast. The toast is skipped when the fragment has no context. Success does nothing in
        // this method.
        if (inviteResult.isFailure) {
            context?.let {
                ToastUtils.fail(
                    it, inviteResult.transCode2Text(it)
                )
            }
        }
    }

    internal fun joinRoomAction() {
        // Joins only when the state is UserFocusPanelUIState and its currentSquad has a non-null
        // squadID. Any other state, or a missing squad, does nothing.
        if (viewModel.uiState.value is FocusPanelUIState.UserFocusPanelUIState) {
            val currentSquad =
                (viewModel.uiState.value as FocusPanelUIState.UserFocusPanelUIState).currentSquad
            currentSquad?.squadID?.let {
                joinRoom(it)
            }
        }
    }
}
