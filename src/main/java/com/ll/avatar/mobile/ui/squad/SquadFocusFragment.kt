/*
 * Shows a focus page for one squad member, with a Unity surface and a Compose bottom panel driven
 * by FocusPageViewModel's uiState. The viewed user comes from pageUserId(): a user picked by a
 * Unity player click wins over the navigation argument, and the signed-in user is the fallback
 * when both are empty. Setting up the surface moves the Squad stage to the Near position with that
 * user's id. The fragment pops itself when Unity reports quitting focus, after the panel's back
 * action, or when the user drops out of SquadModule's members flow.
 */
package com.ll.avatar.mobile.ui.squad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.blankj.utilcode.util.BarUtils
import com.elvishew.xlog.XLog
import com.galnotra.avatar.unity.models.Stage
import com.galnotra.avatar.unity.models.StagePosition
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.databinding.FragmentSquadFocusBinding
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.ui.homepage.FocusPageBottomPanelScreen
import com.ll.avatar.mobile.ui.homepage.FocusPageViewModel
import com.ll.avatar.mobile.ui.homepage.FocusPageViewModelFactory
import com.ll.avatar.mobile.ui.homepage.UserFocusFragmentArgs
import com.ll.avatar.mobile.ui.userpage.toastFriendOperationRet
import com.ll.avatar.mobile.unity.UnitySurfaceHelper
import com.ll.avatar.mobile.unity.voice.VoiceEngine
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.pure_ext.toast
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.LIMConvType
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.snakydesign.livedataextensions.filter
import com.snakydesign.livedataextensions.first
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SquadFocusFragment : Fragment() {
    private val TAG = "SquadFocusFragment"
    private val xLog = XLog.tag(TAG)
    private var binding by AutoClearedValue<FragmentSquadFocusBinding>()
    private val viewModel by viewModels<FocusPageViewModel> {
        // The factory reads pageUserId() only when viewModel is first accessed, so a later reload
        // refreshes this same model through refreshData instead of creating a new one.
        FocusPageViewModelFactory(pageUserId(), true)
    }
    private val squadViewModel by viewModels<SquadViewModel>()
    private var mUnitySurfaceHelper by AutoClearedValue<UnitySurfaceHelper>()
    private val args by navArgs<UserFocusFragmentArgs>()
    /**
     * Set only by reloadPageWithUserId; while non-null it overrides args.userId, leaving the
     * navigation arguments unchanged.
     */
    private var reloadUserId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must be assigned before initView and initUnity, since both read binding.
        binding = FragmentSquadFocusBinding.inflate(inflater, container, false)

        initView()
        initUnity()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshUserAlias()
    }

    private fun initBottomPanel() {
        binding.bottomPanel.setContent {
            // collectAsState recomposes the panel on every uiState emission; the callbacks below
            // read uiStateFlow.value when they are clicked, not when they are composed.
            val uiStateFlow = viewModel.uiState.collectAsState()
            FocusPageBottomPanelScreen(uiStateFlow.value,
                goto = { id, bundle, navOptions ->
                    findNavController().navigate(id, bundle, navOptions)
                },
                onBack = {
                    lifecycleScope.launch {
                        viewModel.hidePanel()
                        LuaModule.get().changeStage(Stage.Squad, position = StagePosition.Middle)

                        // The pop waits 400 ms after the panel hide and the stage change back to
                        // Middle have been issued.
                        delay(400)

                        LoggerUtil.info("FocusPageBottomPanelScreen", "popBack Fragment${this@SquadFocusFragment}")
                        findNavController().popBackStack()
                    }
                },
                addFriends = {
                    viewLifecycleOwner.lifecycleScope.launch {
                        val result = OzoneLayer.friendService.addFriend(pageUserId())
                        // A failure carries the error code as text, which becomes "null" when the
                        // result has no error.
                        val ret = if (!result.isSuccess) {
                            Result.failure(Error(result.error?.errorCode.toString()))
                        } else {
                            Result.success(Unit)
                        }
                        // If the fragment has been detached by the time addFriend returns, context
                        // is null and no toast is shown.
                        context?.toastFriendOperationRet(ret)
                    }
                },
                onMute = {
                    pageMemberData()?.let {
                        DeviceUtils.clickVibrate(requireContext())
                        VoiceEngine.newInstance()
                            .muteRemoteUser(it.userId ?: "", !it.voiceFlow.value.mute)
                    }
                },
                onMoveOut = {
                    pageMemberData()?.let {
                        viewLifecycleOwner.lifecycleScope.launch {
                            // The toast appears only when removeMember reports success.
                            if (squadViewModel.removeMember(it)) {
                                toast(R.string.toast_move_out_success)
                            }
                        }
                    }
                },
                onMessage = {
                    val numberId = uiStateFlow.value.userModel.numberId
                    val userName = uiStateFlow.value.userModel.userName
                    DialogUtils.showChatDialog(
                        this@SquadFocusFragment,
                        ConvUniqueKey(numberId, LIMConvType.Single),
                        userName
                    )
                })
        }
    }

    private fun initView() {
        //填充状态栏高度
        binding.statusBar.apply {
            // Sizes the status bar spacer to the system status bar height; the cast requires a
            // ConstraintLayout parent.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                height = BarUtils.getStatusBarHeight()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            LuaModule.get().setPlayerClickListener {
                // A click event without "pid" yields "", which pageUserId() then resolves to the
                // signed-in user.
                val pid = it.getOrDefault("pid", "") as String
                reloadPageWithUserId(pid)
            }
        }

        // 当用户离开于此，自动上一页
        val membersLive = SquadModule.get().membersFlow.asLiveData()
            .filter { members -> members?.find { it.userId == pageUserId() } == null }

        membersLive
            .first()
            .observe(viewLifecycleOwner) {
                findNavController().popBackStack()
            }

        initBottomPanel()
    }

    private fun initUnity() {
        mUnitySurfaceHelper = UnitySurfaceHelper(
            viewLifecycleOwner,
            requireContext(),
            TAG,
            10
        )

        // The stage change runs as the setup callback, with the viewed user's id sent as "pid".
        mUnitySurfaceHelper.setUp(binding.unityContainer, binding.unityContainer) {
            LuaModule.get().changeStage(Stage.Squad, position = StagePosition.Near, extra = mapOf("pid" to pageUserId()))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Unity can end the focus view itself, which pops this page.
            LuaModule.get().setQuitFocusListener {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Reads the members flow's current value once instead of waiting for an update.
     */
    private fun pageMemberData() =
        SquadModule.get().membersFlow.value?.find { it.userId == pageUserId() }

    private fun pageUserId(): String {
        // Example: reloadUserId null and args.userId "" give the signed-in user's ID, or "" when
        // nobody is signed in.
        return (reloadUserId ?: args.userId).ifEmpty { LoginModule.get().getCurrentUser()?.userID ?: "" }
    }

    /**
     * reload由unity点击引起，因此要保留导航参数，而不是修改
     * */
    private fun reloadPageWithUserId(userId: String) {
        // Clicking the user already shown does nothing, so no redundant refresh is made.
        if (pageUserId() == userId) return
        reloadUserId = userId
        viewModel.refreshData(userId)
    }
}
