/*
 * Shows a user's profile page, with a Unity avatar scene at the top and, below it, a draggable
 * sheet that holds the profile card as the list header above a paged list of game records.
 * onCreate restores the sheet state and offset. onCreateView then inflates the bindings and runs
 * the init steps in a fixed order: data, header bar, sheet behavior, Unity scene, profile card,
 * list and emoji-status popup. Each sheet slide stores sheetTopOffset and recomputes the header
 * fade, the pull-down progress and the profile-card fade from that single value. Pulling the sheet
 * into its collapsed state switches the Lua scene to the avatar stage, and pulling it back returns
 * to the profile stage.
 */
package com.ll.avatar.mobile.ui.userpage

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.text.StaticLayout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.Gson
import com.galnotra.avatar.unity.models.AvatarUser
import com.galnotra.avatar.unity.models.Stage
import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.imui.utils.RequestUtil
import com.ll.avatar.imui.view.BaseRecyclerView
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.databinding.CommonEmptyType1Binding
import com.ll.avatar.mobile.databinding.FragmentUserPageBinding
import com.ll.avatar.mobile.databinding.LayoutLoadMoreBinding
import com.ll.avatar.mobile.databinding.LayoutProfileEmojiStatusBinding
import com.ll.avatar.mobile.databinding.LayoutUserPageProfileBinding
import com.ll.avatar.mobile.imrequest.TokenManager
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.ui.gamehistory.GameHistoryFragmentArgs
import com.ll.avatar.mobile.ui.profile.ProfileViewModel
import com.ll.avatar.mobile.ui.share.UserShareFragmentArgs
import com.ll.avatar.mobile.ui.textedit.TextEditFragment
import com.ll.avatar.mobile.ui.textedit.TextEditFragmentArgs
import com.ll.avatar.mobile.ui.textedit.TextEditViewModel
import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusAdapter
import com.ll.avatar.mobile.ui.userpage.gamerecord.GameRecordAdapter
import com.ll.avatar.mobile.unity.UnityClientActivity
import com.ll.avatar.mobile.unity.UnitySurfaceHelper
import com.ll.avatar.mobile.utils.FlavorUtils
import com.ll.avatar.mobile.utils.Utils
import com.ll.avatar.pure_ext.view.showLoading
import com.ll.avatar.pure_ext.view.hideLoading
import com.ll.avatar.ui.utils.ToastUtils
import com.ll.avatar.ui.view.LoadingCardView
import com.ll.imlibrary.model.LIMConvType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlin.math.min

/**
 * 个人主页
 */
open class UserPageFragment : Fragment(), AnalyticsPage {

    /**
     * The five bindings are assigned in onCreateView before any init step reads them, and they are
     * held through AutoClearedValue delegates.
     */
    private var binding by AutoClearedValue<FragmentUserPageBinding>()
    private var profileBinding by AutoClearedValue<LayoutUserPageProfileBinding>()
    private var loadMoreBinding by AutoClearedValue<LayoutLoadMoreBinding>()
    private var emptyBinding by AutoClearedValue<CommonEmptyType1Binding>()
    private var emojiStatusBinding by AutoClearedValue<LayoutProfileEmojiStatusBinding>()

    /**
     * Assigned only as the last step of initSheetBehavior. It is null during initHead, so every
     * reader uses a safe call.
     */
    internal var sheetBehavior: SlideSheetBehavior2? = null
    /**
     * Mirrors the last state the behavior reported. It is saved in onSaveInstanceState and is what
     * the back callback, the handle bar and the touch handler check.
     */
    private var sheetState = SlideSheetBehavior2.STATE_HALF_EXPANDED
    /**
     * The sheet's current top in pixels. It is the only input to updateProfileProgress,
     * updateViewOnSwipe and updateProfileViewOnSwipe.
     */
    private var sheetTopOffset = 0

    /**
     * These four pull lengths are handed to the behavior in initSheetBehavior.
     * halfToCollapsedLength is also the distance over which updateViewOnSwipe and the Unity touch
     * handler measure the pull toward the collapsed state.
     */
    private val expandedToHalfLength: Int = ConvertUtils.dp2px(60.0f)
    private val halfToExpandedLength: Int = ConvertUtils.dp2px(60.0f)
    internal val halfToCollapsedLength: Int = ConvertUtils.dp2px(72.0f)
    private val collapsedToHalfLength: Int = ConvertUtils.dp2px(81.0f)

    internal val viewModel: UserPageViewModel by viewModels()

    private var mUnitySurfaceHelper by AutoClearedValue<UnitySurfaceHelper>()
    private var adapter by AutoClearedValue<GameRecordAdapter>()
    private var scrProfileProgress = 0f  // 滑动时，更新profile区过渡动效，0 展开时，1 非展开时（顶部偏移为0）
    /**
     * Holds an estimate built by computeAccurateScrollOffset, not a sum of dy values. It is reset
     * to 0 when scrolling stops at the very top.
     */
    private var rcvTotalDy = 0f    // rcv滑动距离

    /**
     * Falls back to the logged-in user's id when the argument is absent, and stays empty when the
     * fragment has no arguments at all.
     */
    internal var userId = ""
    private var addFriendSource = ""
    private var displaySource = ""

    /**
     * setUserAvatar passes this to LuaModule only when it is non-null.
     */
    internal var avatarUser: AvatarUser? = null

    private var hasDeleteFriend = false
    /**
     * Becomes true on reaching the collapsed state and false on reaching half-expanded. Other
     * states leave it unchanged.
     */
    internal var isCollapsedToHalf = false

    /**
     * Equals 1 while the sheet top is at or above the half-expanded offset, and falls to 0 once
     * the sheet has been pulled halfToCollapsedLength below it.
     */
    private var pullDownProgress = 1F
    private var pullDownProfileProgress = 1F

    private var transitionAnimation: SpringAnimation? = null
    /**
     * The resting translation of tvDressUp while the profile stage is shown. It springs to 0 when
     * switching to the avatar stage.
     */
    private val dressUpTranslationY = ConvertUtils.dp2px(172.0f).toFloat()

    /**
     * Has no replay, so a height emitted before the collector in initRoleUnity subscribes is
     * dropped rather than buffered.
     */
    private val unityMapHeightFlow = MutableSharedFlow<Float>()

    /**
     * Stores the list estimate and the sheet position under the companion keys, and onCreate reads
     * them back with the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putFloat(RCV_TOTAL_DY_STATE, rcvTotalDy)
        outState.putInt(FIRST_HEADER_HEIGHT_STATE, firstHeaderHeight)
        outState.putFloat(SCR_PROFILE_PROGRESS_STATE, scrProfileProgress)
        outState.putInt(SLIDE_SHEET_STATE, sheetState)
        outState.putInt(SLIDE_SHEET_TOP_OFFSET, sheetTopOffset)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getString with a default returns the default only when the key is missing or
            // maps to null.
            userId = it.getString(ARG_USER_ID, LoginModule.get().getCurrentUser()?.userID ?: "")
            addFriendSource = it.getString(ARG_ADD_FRIEND_SOURCE, "")
            displaySource = it.getString(ARG_ADD_FRIEND_DISPLAY_SOURCE, "")
        }
        savedInstanceState?.let {
            rcvTotalDy = it.getFloat(RCV_TOTAL_DY_STATE, 0.0f)
            firstHeaderHeight = it.getInt(FIRST_HEADER_HEIGHT_STATE, 0)
            scrProfileProgress = it.getFloat(SCR_PROFILE_PROGRESS_STATE, 0.0f)
            sheetState = it.getInt(SLIDE_SHEET_STATE, SlideSheetBehavior2.STATE_HALF_EXPANDED)
            // Dragging and settling are transient states. Restoring one would leave the sheet
            // mid-motion with no gesture driving it, so both fall back to half-expanded.
            if (sheetState == SlideSheetBehavior2.STATE_DRAGGING || sheetState == SlideSheetBehavior2.STATE_SETTLING) {
                sheetState = SlideSheetBehavior2.STATE_HALF_EXPANDED
            }
        }

        // With no saved offset, the sheet starts at the computed map height, which is the
        // half-expanded top.
        sheetTopOffset = if (savedInstanceState != null) {
            savedInstanceState.getInt(SLIDE_SHEET_TOP_OFFSET, getUnityMapHeight())
        } else {
            getUnityMapHeight()
        }

        // A half-expanded sheet always takes a freshly computed map height, so the restored offset
        // is ignored if the window height has changed.
        if (sheetState == SlideSheetBehavior2.STATE_HALF_EXPANDED) {
            sheetTopOffset = getUnityMapHeight()
        }
    }

    /**
     * Order matters here. initData sets userPageMode before initHead reads it, and initHead
     * creates backCallback before initSheetBehavior's state callback toggles it. Every init step
     * reads the bindings assigned above.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserPageBinding.inflate(inflater, container, false)
        profileBinding = LayoutUserPageProfileBinding.inflate(inflater, container, false)
        loadMoreBinding = LayoutLoadMoreBinding.inflate(inflater, container, false)
        emptyBinding = CommonEmptyType1Binding.inflate(inflater, container, false)
        emojiStatusBinding = LayoutProfileEmojiStatusBinding.inflate(inflater, container, false)
        mUnitySurfaceHelper = UnitySurfaceHelper(viewLifecycleOwner, requireContext(), "UserPageFragment", 10)
        adapter = GameRecordAdapter()
        initData()
        initHead()
        initSheetBehavior()
        initRoleUnity()
        initProfile()
        initList()
        initEmojiStatus()
        return binding.root
    }

    private var startTime = 0L

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Stops the dress-up spring so it cannot keep moving the view after stop, and restores the
        // navigation bar's full opacity, since updateViewOnSwipe may have faded it.
        transitionAnimation?.cancel()
        transitionAnimation = null
        (requireActivity() as? MainActivity)?.setNavigationAlpha(1.0f)
    }

    override fun onDestroyView() {
        // The popup's content is emojiStatusBinding.root, so the popup is dismissed before the
        // view goes away.
        emojiStatusPopupWindow?.dismiss()
        super.onDestroyView()
    }

    /**
     * The profile header's measured height. It is captured on the first list scroll, saved across
     * recreation, and used both to estimate the scroll offset and to decide whether a new record
     * should trigger a jump.
     */
    private var firstHeaderHeight = 0

    /**
     * Touch tracking for initUnityMotion. nestedScrollWithUnity turns true once vertical travel
     * since ACTION_DOWN exceeds the touch slop.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var initY = 0f
    private var nestedScrollWithUnity = false
    private var backCallback: OnBackPressedCallback? = null

    private fun initData() {
        Utils.checkNetwork(true)

        // The page is Mine only when userId equals the logged-in user's id. An empty userId
        // therefore gives Others.
        userPageMode = if(userId != LoginModule.get().getCurrentUser()?.userID) UserPageMode.Others else UserPageMode.Mine

        if (userPageMode == UserPageMode.Mine) {
            viewModel.loadMyUserProfile()
        } else {
            viewModel.loadOtherUserProfile(userId)
        }
        // Game records are fetched in both modes, keyed by the viewed user's id.
        viewModel.fetchGameRecord(userId)
    }

    private fun initHead() {
        // Sizes the status-bar spacer so the header content starts below the system status bar.
        binding.head.statusBar.layoutParams = binding.head.statusBar.layoutParams.apply {
            height = BarUtils.getStatusBarHeight()
        }

        binding.head.clMine.isVisible = userPageMode == UserPageMode.Mine
        binding.head.tvMineBack.isVisible = !isUserPageTab()
        binding.head.tvMineBack.setOnClickListener {
            findNavController().popBackStack()
        }
        // The red dot defaults to visible until the first tap on the dress-up entry stores false
        // under the same key.
        binding.head.tvDressUpDot.isVisible =
            ProfileModule.getMmkvWithLoginUser().decodeBool("me_red_dot", true)
        // The dress-up entry is offered only when this fragment is the user-page tab destination.
        // updateHeadWithProgress also hides it once the header starts fading in.
        binding.head.llMineDressUp.isVisible = isUserPageTab()
        binding.head.llMineDressUp.setOnClickListener {
            gotoDressUp()
            if (binding.head.tvDressUpDot.isVisible) {
                ProfileModule.getMmkvWithLoginUser().encode("me_red_dot", false)
                binding.head.tvDressUpDot.isVisible = false
                (requireActivity() as? MainActivity)?.refreshGuideDot()
            }
        }
        binding.head.tvRoleShare.setOnClickListener {
            gotoRoleShare()
        }
        binding.head.tvSettings.setOnClickListener {
            gotoSetting()
        }

        binding.head.clOthers.isVisible = userPageMode == UserPageMode.Others
        binding.head.tvOthersBack.setOnClickListener {
            findNavController().popBackStack()
        }
        // Registered against viewLifecycleOwner, so it lives only as long as the view. It starts
        // enabled only if the restored state is collapsed, and onStateChanged keeps it in step
        // afterwards.
        backCallback = activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, sheetState == SlideSheetBehavior2.STATE_COLLAPSED) {
            // Enabled only while the sheet is in state 4. In state 4 it returns to the profile
            // stage and state 3 instead of popping.
            if (sheetBehavior != null && sheetBehavior!!.state == SlideSheetBehavior2.STATE_COLLAPSED) {
                changeToProfilePage()
                sheetBehavior?.setStateExternal(SlideSheetBehavior2.STATE_HALF_EXPANDED)
            } else {
                // Reached only when the callback is enabled but the behavior is missing or not
                // collapsed.
                findNavController().popBackStack()
            }
        }

        // The menu is rebuilt on every tap from the current user value, so the block/unblock and
        // delete items reflect the latest friend and block flags.
        binding.head.tvOptions.setOnClickListener { view ->
            val user = viewModel.userLiveData.value
            PopupMenu(requireContext(), view).apply {
                menu.add(R.string.profile_set_nickname_title).setOnMenuItemClickListener {
                    setMemoName()
                    true
                }
                if (user?.isBlocked == true) {
                    menu.add(R.string.profile_unblock_state).setOnMenuItemClickListener {
                        unBlackUser()
                        true
                    }
                } else {
                    menu.add(R.string.profile_block).setOnMenuItemClickListener {
                        showBlockDialog()
                        true
                    }
                }
                if (user?.isFriend == true) {
                    menu.add(R.string.common_delete).setOnMenuItemClickListener {
                        showDeleteDialog()
                        true
                    }
                }
                menu.add(R.string.common_report).setOnMenuItemClickListener {
                    // The report item hands the tapped view to UserPageOptionsClickListener rather
                    // than handling it inline.
                    UserPageOptionsClickListener(this@UserPageFragment).onClick(view)
                    true
                }
                show()
            }
        }
        binding.head.tvHeadChat.setOnClickListener {
            sendMsg()
        }
        binding.head.tvHeadAdd.setOnClickListener {
            addFriend()
        }
        // 屏蔽事件透传
        binding.head.root.setOnClickListener {  }

        // The title and share button overlay the scene below the status bar and are shown only
        // when the sheet is fully pulled down (see updateViewOnSwipe).
        binding.tvShowedName.updateLayoutParams<CoordinatorLayout.LayoutParams> {
            topMargin = BarUtils.getStatusBarHeight() + ConvertUtils.dp2px(15.0f)
        }
        binding.tvRoleShare.updateLayoutParams<CoordinatorLayout.LayoutParams> {
            topMargin = BarUtils.getStatusBarHeight() + ConvertUtils.dp2px(9.0f)
        }
        binding.tvRoleShare.setOnClickListener {
            gotoRoleShare()
        }
        FlavorUtils.pspLiveData.observe(viewLifecycleOwner) {
            // A null value hides the settings dot.
            binding.head.settingRedDot.isVisible = it ?: false
        }

        viewModel.showLoading.observe(viewLifecycleOwner) {
            if (it == true) {
                // A true value shows the loading indicator, while false or null hides it.
                showLoading(0)
            } else {
                hideLoading()
            }
        }

        // 滑动额外设置
        updateHeadWithProgress()
        // sheetBehavior is still null here, so updateViewOnSwipe falls back to getUnityMapHeight
        // for the half-expanded top, and updateProfileViewOnSwipe does nothing until the first
        // onSlide.
        updateViewOnSwipe()
        updateProfileViewOnSwipe()
    }

    private fun initSheetBehavior() {
        val behavior = SlideSheetBehavior2.from(binding.flSheet)
        // The restored state is applied first. savedTop is passed only for STATE_SLIDE_ABLE, the
        // one state whose position is not fixed by the offsets below.
        behavior.setStateExternal(sheetState)
        if (sheetState == SlideSheetBehavior2.STATE_SLIDE_ABLE) {
            behavior.savedTop = sheetTopOffset
        }
        // Expanded top is the status bar plus 48dp. updateProfileProgress repeats this formula, so
        // both must change together.
        behavior.expandedTopOffset = (
            BarUtils.getStatusBarHeight() + ConvertUtils.dp2px(48.0f)
        )
        behavior.expandedPullToHalfLength = expandedToHalfLength
        // The half-expanded top is the same map height that onCreate and the touch handler use as
        // their baseline.
        behavior.halfExpandedTopOffset = getUnityMapHeight()
        behavior.halfPullToExpandedLength = halfToExpandedLength
        behavior.halfExpandedPullToCollapsedLength = halfToCollapsedLength
        behavior.collapsedPeekHeight = (
            ConvertUtils.dp2px(91.0f)
        )
        behavior.collapsedPullToHalfExpandedLength = collapsedToHalfLength
        behavior.addSlideSheetCallback(object : SlideSheetBehavior2.SlideSheetCallback {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Keeps sheetState in sync, because the touch handler, the handle bar and the
                // saved state read it rather than the behavior. The back callback is live only
                // while the sheet is collapsed.
                sheetState = newState
                backCallback?.isEnabled = newState == SlideSheetBehavior2.STATE_COLLAPSED
                if (newState == SlideSheetBehavior2.STATE_COLLAPSED) {
                    isCollapsedToHalf = true
                } else if (newState == SlideSheetBehavior2.STATE_HALF_EXPANDED) {
                    isCollapsedToHalf = false
                }
            }

            override fun onSlide(topOffset: Int) {
                sheetTopOffset = topOffset
                // The progress must be updated first, because updateHeadWithProgress reads
                // scrProfileProgress.
                updateProfileProgress()
                updateHeadWithProgress()
                updateViewOnSwipe()
                updateProfileViewOnSwipe()
            }
        })

        behavior.setPullSheetCallback(object : SlideSheetBehavior2.PullSheetCallback {

            override fun onStartPullStateFromExpandedToHalf() {
            }

            override fun onEndPullStateFromExpandedToHalf() {
            }

            override fun onStartPullStateToExpanded() {
            }

            override fun onEndPullStateToExpanded() {
            }

            override fun onStartPullStateToCollapsed() {
                // Only the pulls into and out of the collapsed state do work. Entering it springs
                // tvDressUp in immediately, but the avatar stage is shown only once the pull ends.
                startTransitionAnim(true)
            }

            override fun onEndPullStateToCollapsed() {
                changeToFocusPage()
            }

            override fun onStartPullStateFromCollapsedToHalf() {
                // Leaving the collapsed state switches back to the profile stage at the start of
                // the pull and springs tvDressUp away.
                changeToProfilePage()
                startTransitionAnim(false)
            }

            override fun onEndPullStateFromCollapsedToHalf() {
            }

        })
        // Published last, so none of the setup above can observe a half-configured behavior.
        sheetBehavior = behavior
    }

    /**
     * Gives 1 - top / expandedTop, clamped to 0..1. With an expanded top of 216px, a sheet top of
     * 216 or more gives 0, 108 gives 0.5 and 0 gives 1. It is therefore non-zero only when the
     * sheet rises above the expanded top.
     */
    private fun updateProfileProgress() {
        val expandedTopOffset = BarUtils.getStatusBarHeight() + ConvertUtils.dp2px(48.0f)
        scrProfileProgress = min(
            1.0f,
            max(
                0f,
                1 - sheetTopOffset / expandedTopOffset.toFloat()
            )
        )
    }

    /**
     * The blur, avatars and action buttons fade in with scrProfileProgress. The add button also
     * requires the user to be neither friend nor blocked, and chat requires not blocked.
     */
    private fun updateHeadWithProgress() {
        try {
            binding.head.headBlurView.alpha = scrProfileProgress
            binding.head.llMineDressUp.isVisible = scrProfileProgress <= 0f && isUserPageTab()
            binding.head.headMineAvatar.isVisible = scrProfileProgress > 0f
            binding.head.headMineAvatar.alpha = scrProfileProgress
            binding.head.headOthersAvatar.isVisible = scrProfileProgress > 0f
            binding.head.headOthersAvatar.alpha = scrProfileProgress
            binding.head.tvHeadAdd.isVisible = (viewModel.userLiveData.value?.isFriend != true)  && (viewModel.userLiveData.value?.isBlocked != true) && scrProfileProgress > 0f
            binding.head.tvHeadAdd.alpha = scrProfileProgress
            binding.head.tvHeadChat.isVisible = !(viewModel.userLiveData.value?.isBlocked == true) && scrProfileProgress > 0f
            binding.head.tvHeadChat.alpha = scrProfileProgress
        } catch (_: CancellationException) {
        }
    }

    /**
     * progress = 1 - clamp(top - halfTop, 0, L) / L, where L is halfToCollapsedLength. With
     * halfTop 1452 and L 216: a top of 1452 gives 1, 1560 gives 0.5 and 1700 gives 0.
     */
    private fun updateViewOnSwipe() {
        try {
            val pullToCollapsedLength = halfToCollapsedLength.toFloat()
            val currentPullLength =
                sheetTopOffset.toFloat() - (sheetBehavior?.halfExpandedTopOffset
                    ?: getUnityMapHeight())
            val animatingLength = min(
                pullToCollapsedLength,
                max(0.0f, currentPullLength)
            )
            pullDownProgress = 1f - animatingLength / pullToCollapsedLength
            binding.head.root.alpha = pullDownProgress
            binding.head.root.isVisible = pullDownProgress > 0f
            // emit suspends, so it runs in a coroutine. The loading overlay grows by the same
            // clamped pull length, at most L.
            viewLifecycleOwner.lifecycleScope.launch {
                unityMapHeightFlow.emit(
                    (getUnityMapHeight() + animatingLength).toFloat()
                )
            }
            // 暂不考虑个人主页其他页面
            if (isUserPageTab()) {
                (requireActivity() as? MainActivity)?.let {
                    // Navigation bar fading applies only on the tab destination. The bar is hidden
                    // outright at exactly 0 and shown for any other value.
                    it.setNavigationAlpha(pullDownProgress)
                    if (pullDownProgress == 0f) {
                        it.hideNavigationBar()
                    } else {
                        it.showNavigationBar()
                    }
                }
            }
            // The overlay views appear only at exactly 0, that is, once the pull has covered the
            // full length. The share and dress-up views also require Mine.
            binding.tvShowedName.isVisible = pullDownProgress == 0f
            binding.tvRoleShare.isVisible = pullDownProgress == 0f && userPageMode == UserPageMode.Mine
            binding.tvDressUp.isVisible = pullDownProgress == 0f && userPageMode == UserPageMode.Mine
        } catch (_: CancellationException) {
            // jump when lifecycleScope cancelled
        } catch (_: UninitializedPropertyAccessException) {
        }
    }

    // profile折叠时的过渡动效
    private fun updateProfileViewOnSwipe() {
        // Fades the card between the behavior's halfExpandedToCollapsedOffset (a) and
        // collapsedTopOffset (c). progress = 1 - clamp(top - a, 0, c - a) / (c - a), so with a
        // 1216 and c 1500, a top of 1358 gives 0.5.
        try {
            sheetBehavior?.let { behavior ->
                val pullToCollapsedLength = behavior.halfExpandedToCollapsedOffset
                val animatingRange = (behavior.collapsedTopOffset - pullToCollapsedLength).toFloat()
                val currentPullLength = (sheetTopOffset - pullToCollapsedLength).toFloat()
                val animatingLength = min(
                    animatingRange,
                    max(0.0f, currentPullLength)
                )
                pullDownProfileProgress = 1f - animatingLength / animatingRange
                profileBinding.tvEditProfile.alpha = pullDownProfileProgress
                profileBinding.tvAddEmojiStatus.alpha = pullDownProfileProgress
                profileBinding.flEmojiStatus.alpha = pullDownProfileProgress
                profileBinding.tvUserName.alpha = pullDownProfileProgress
                profileBinding.llId.alpha = pullDownProfileProgress
                profileBinding.tvIp.alpha = pullDownProfileProgress
                profileBinding.tvBio.alpha = pullDownProfileProgress
                profileBinding.tvExpand.alpha = pullDownProfileProgress
                profileBinding.llOthersButton.alpha = pullDownProfileProgress
                // Controls accept taps only at exactly 1, meaning the sheet top is at or above the
                // start offset. tvMyQRCode is disabled in the same way but never faded.
                profileBinding.tvEditProfile.isEnabled = pullDownProfileProgress == 1.0f
                profileBinding.tvAddEmojiStatus.isEnabled = pullDownProfileProgress == 1.0f
                profileBinding.flEmojiStatus.isEnabled = pullDownProfileProgress == 1.0f
                profileBinding.tvMyQRCode.isEnabled = pullDownProfileProgress == 1.0f
            }
        } catch (_: CancellationException) {
        }
    }

    /**
     * Any running spring is cancelled first so two springs never drive tvDressUp at once. A
     * damping ratio below 1 lets it overshoot slightly before settling.
     */
    private fun startTransitionAnim(isChangeToFocusPage: Boolean) {
        transitionAnimation?.cancel()
        val targetY = if (isChangeToFocusPage) {
            0f
        } else {
            dressUpTranslationY
        }
        transitionAnimation = SpringAnimation(binding.tvDressUp, DynamicAnimation.TRANSLATION_Y, targetY).apply {
            spring.dampingRatio = 0.65f
            spring.stiffness = 100f
            start()
        }
    }

    /**
     * Uses the content view's height, or the screen height when that is 0 (before layout, or when
     * the context is not an AppCompatActivity). Then it subtracts 244dp and 74dp and adds 2dp. At
     * density 3 with content 2400px, that is 2400 - 732 - 222 + 6 = 1452.
     */
    internal fun getUnityMapHeight(): Int {
        val height = ((context as? AppCompatActivity)?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)?.height ?: 0).let {
            if (it == 0) ScreenUtils.getScreenHeight() else it
        }
        return height - ConvertUtils.dp2px(244.0f) - ConvertUtils.dp2px(74.0f) + ConvertUtils.dp2px(2.0f)
    }

    private fun initRoleUnity() {
        // A sheet restored in the collapsed state starts with tvDressUp already in place, with no
        // spring.
        binding.tvDressUp.translationY = if (sheetState == SlideSheetBehavior2.STATE_COLLAPSED) {
            0f
        } else {
            dressUpTranslationY
        }

        // Stage selection and the user observer are placed inside the setUp block, so they take
        // effect only when UnitySurfaceHelper runs it. Each non-null user is then passed to
        // AvatarUserUpdater.
        mUnitySurfaceHelper.setUp(binding.unityContainer) {
            if (sheetState == SlideSheetBehavior2.STATE_COLLAPSED) {
                changeToFocusPage()
            } else {
                changeToProfilePage()
            }
            viewModel.userLiveData.observe(viewLifecycleOwner) {
                it?.let(AvatarUserUpdater(this@UserPageFragment))
            }
        }

        binding.unityLoadingLayout.lottieLoading.updateLayoutParams<ConstraintLayout.LayoutParams> {
            verticalBias = 0.3f
        }
        // && binds tighter than ||. Loading is shown when the sheet is not collapsed on someone
        // else's page, or in any case while the hub map is not Loaded.
        if (sheetState != SlideSheetBehavior2.STATE_COLLAPSED && !LoginModule.get().isMeByUserId(userId)  || LuaModule.get().hubStateFlow.value != LuaModule.LocalMapState.Loaded) {
            showUnityLoading()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Tapping the player opens dress-up only on your own page.
            LuaModule.get().setPlayerClickListener {
                if (userPageMode == UserPageMode.Mine) gotoDressUp()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Resizes the loading overlay to follow the pull. distinctUntilChanged skips repeated
            // heights from consecutive slide callbacks.
            unityMapHeightFlow
                .distinctUntilChanged()
                .collect { mapHeight ->
                    binding.unityLoadingLayout.root.updateLayoutParams {
                        height = mapHeight.toInt()
                    }
                }
        }
        // GlobalScope is not cancelled with the view or the fragment, so this observation outlives
        // both.
        GlobalScope.launch(Dispatchers.IO) {
            observeLocalMapState()
        }
        initUnityMotion()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initUnityMotion() {
        // Routes touches on the scene. When collapsed, every event goes straight to
        // UnityClientActivity. Otherwise ACTION_MOVE feeds vertical drags to the sheet as nested
        // pre-scroll, while the gesture still reaches Unity.
        val scaledTouchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop
        binding.unityContainer.setOnTouchListener { _, event ->
            if (sheetState == SlideSheetBehavior2.STATE_COLLAPSED) {
                (activity as? UnityClientActivity)?.onTouchEvent(event)
                return@setOnTouchListener true
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initY = event.y
                    lastX = event.x
                    lastY = event.y
                    nestedScrollWithUnity = false
                    (activity as? UnityClientActivity)?.onTouchEvent(event)
                }
                MotionEvent.ACTION_MOVE -> {
                    // Deltas are previous minus current, so dragging the finger down gives a
                    // negative dy that pushes the sheet top down.
                    val dx = (lastX - event.x).toInt()
                    val dy = (lastY - event.y).toInt()
                    lastX = event.x
                    lastY = event.y
                    // Drags are forwarded only while the top lies in [mapHeight, mapHeight + L)
                    // and stays at or below mapHeight after the move. With mapHeight 1452, a top
                    // of 1500 and dy -20 are forwarded, but a top of 1460 and dy 30 (giving 1430)
                    // are not.
                    if (sheetTopOffset >= getUnityMapHeight() && sheetTopOffset < (getUnityMapHeight() + halfToCollapsedLength) && sheetTopOffset - dy >= getUnityMapHeight()) {
                        sheetBehavior?.onNestedPreScroll(binding.root, binding.flSheet, binding.rcvGameRecord, dx, dy, intArrayOf(0, 0), 0)
                    }
                    if (kotlin.math.abs(initY - event.y) > scaledTouchSlop) {
                        nestedScrollWithUnity = true
                    }
                    (activity as? UnityClientActivity)?.onTouchEvent(event)
                }
                MotionEvent.ACTION_UP -> {
                    initY = 0f
                    lastX = 0f
                    lastY = 0f
                    // 若手动上下滑动了，就不需要手动回弹unity
                    if (nestedScrollWithUnity) {
                        // A real drag lets the behavior settle the sheet from where it was
                        // released.
                        sheetBehavior?.onStopNestedScroll(binding.root, binding.flSheet, binding.rcvGameRecord, 0)
                    } else {
                        (activity as? UnityClientActivity)?.onTouchEvent(event)
                        // A tap with no drag collapses the sheet, unless it is already collapsed
                        // or settling.
                        if (sheetState != SlideSheetBehavior2.STATE_COLLAPSED && sheetState != SlideSheetBehavior2.STATE_SETTLING) {
                            sheetBehavior?.setStateExternal(SlideSheetBehavior2.STATE_COLLAPSED)
                        }
                    }
                    nestedScrollWithUnity = false
                }
            }
            true
        }
    }

    private fun changeToProfilePage() {
        // Both stage switches also clear the Unity loading overlay.
        LuaModule.get().changeStage(Stage.Profile)
        hideUnityLoading()
    }

    private fun changeToFocusPage() {
        LuaModule.get().changeStage(Stage.Avatar)
        hideUnityLoading()
    }

    internal fun setUserAvatar() {
        avatarUser?.let {
            LuaModule.get().setUserAvatar(it)
        }
    }

    private fun showUnityLoading() {
        // viewLifecycleOwner throws IllegalStateException when there is no view, so a call made
        // after onDestroyView does nothing.
        try {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                binding.unityLoadingLayout.root.visibility = View.VISIBLE
            }
        } catch (_: IllegalStateException) {
        }
    }

    private fun hideUnityLoading() {
        try {
            // On someone else's page the overlay stays 500ms longer. The hide runs on Main, and it
            // is skipped if the view lifecycle ends during the delay.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                if (!LoginModule.get().isMeByUserId(userId)) {
                    delay(500)
                }

                withContext(Dispatchers.Main) {
                    binding.unityLoadingLayout.root.visibility = View.GONE
                }
            }
        } catch (_: IllegalStateException) {}
    }

    private fun initProfile() {
        // Every non-null user refreshes the header avatars, names, bio, IP line and message
        // buttons.
        viewModel.userLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.head.headMineAvatar.setAvatar(it.iconUrl.toUri())
                binding.head.headOthersAvatar.setAvatar(it.iconUrl.toUri())
                binding.head.tvHeadChat.isVisible = !it.isBlocked && scrProfileProgress > 0f
                binding.head.tvHeadAdd.isVisible =
                    (!it.isFriend && !it.isBlocked &&  scrProfileProgress > 0f)

                binding.tvShowedName.text = it.showedName
                profileBinding.tvShowedName.text = it.showedName
                // The username line appears only on another user's page that has a memo name set.
                profileBinding.tvUserName.isVisible = userPageMode == UserPageMode.Others && it.memoName.isNotEmpty()
                profileBinding.tvUserName.text = getString(R.string.profile_username, it.name)
                profileBinding.tvId.text = "@${it.displayId}"
                initBiography(it.profile)
                profileBinding.tvIp.text = getString(R.string.profile_ip, it.ipAddressRegion)

                profileBinding.tvAddFriend.isVisible = !it.isFriend && !it.isBlocked
                // The background depends on friendship only. The text color checks blocked first,
                // then friend.
                profileBinding.tvSendMessage.background = requireContext().getDrawable(
                        if (it.isFriend) R.drawable.b1
                        else R.drawable.bg_m2_5_round_24_ripple_c3
                    )
                profileBinding.tvSendMessage.setTextColor(
                    requireContext()
                        .getColor(
                            if (it.isBlocked) R.color.t4
                            else if (it.isFriend) R.color.m1 else R.color.m2
                        )
                )

                // A blocked user's message button is disabled and shows the unblock label.
                profileBinding.tvSendMessage.isEnabled = !it.isBlocked
                profileBinding.tvSendMessage.text = getString(
                    if (it.isBlocked) R.string.profile_unblock_state else R.string.common_message_sent
                )

                // A deep-link visit to a non-friend triggers one add-friend request. Clearing the
                // source stops later user updates from sending it again.
                if (userPageMode == UserPageMode.Others && addFriendSource == SOURCE_FROM_DEEPLINK && !it.isFriend) {
                    addFriend()
                    addFriendSource = ""
                }
            }
        }

        viewModel.emojiStatusLiveData.observe(viewLifecycleOwner) {
            // Only the selected entry counts. If none is selected, the status views keep their
            // current state.
            it.firstOrNull { emojiStatusBean -> emojiStatusBean.isSelected }?.let { emojiStatusBean ->
                if (emojiStatusBean.emojiStatus > 0) {
                    profileBinding.tvAddEmojiStatus.isVisible = false
                    profileBinding.flEmojiStatus.isVisible = true
                    profileBinding.ivEmojiStatus.setImageResource(emojiStatusBean.emojiStatusSrc)
                    profileBinding.tvEmojiStatus.text = emojiStatusBean.emojiStatusText
                } else {
                    // An emojiStatus of 0 or less means no status: the add button appears only on
                    // your own page.
                    profileBinding.tvAddEmojiStatus.isVisible = userPageMode == UserPageMode.Mine
                    profileBinding.flEmojiStatus.isVisible = false
                }
            }
        }

        binding.tvDressUp.setOnClickListener {
            gotoDressUp()
        }
        profileBinding.handleBar.setOnClickListener {
            // Collapsed goes to half-expanded, switching the stage first. Half-expanded goes to
            // expanded. Any other state ignores the tap.
            if (sheetState == SlideSheetBehavior2.STATE_COLLAPSED) {
                changeToProfilePage()
                sheetBehavior?.setStateExternal(SlideSheetBehavior2.STATE_HALF_EXPANDED)
            } else if (sheetState == SlideSheetBehavior2.STATE_HALF_EXPANDED) {
                sheetBehavior?.setStateExternal(SlideSheetBehavior2.STATE_EXPANDED)
            }
        }
        profileBinding.tvAddEmojiStatus.setOnClickListener {
            showEmojiStatus()
        }
        profileBinding.flEmojiStatus.setOnClickListener {
            showEmojiStatus()
        }

        // Tapping the id copies it only after the user has loaded.
        profileBinding.tvId.setOnClickListener { viewModel.userLiveData.value?.let { copyId(it.displayId) } }
        profileBinding.tvEditProfile.isVisible = userPageMode == UserPageMode.Mine
        profileBinding.tvEditProfile.setOnClickListener {
            gotoProfileEdit(userId)
        }
        profileBinding.tvMyQRCode.isVisible = userPageMode == UserPageMode.Mine
        profileBinding.tvMyQRCode.setOnClickListener {
            gotoMyQrCode()
        }

        profileBinding.llOthersButton.isVisible = userPageMode == UserPageMode.Others
        profileBinding.tvAddFriend.setOnClickListener {
            addFriend()
        }
        profileBinding.tvSendMessage.setOnClickListener {
            sendMsg()
        }
    }

    private fun initList() {
        adapter.userId = userId
        adapter.setDiffCallback(GameRecordAdapter.GameRecordDiffCallback())
        // The profile card is the adapter's header, so it scrolls with the records.
        // headerWithEmptyEnable keeps it visible above the empty view.
        adapter.addHeaderView(profileBinding.root)
        adapter.headerWithEmptyEnable = true
        emptyBinding.root.updateLayoutParams {
            height = ConvertUtils.dp2px(352f)
        }
        emptyBinding.root.setBackgroundResource(R.color.user_page_bottom)
        emptyBinding.tvEmptyTip.text = getString(R.string.reasoning_empty)
        adapter.setEmptyView(emptyBinding.root)

        // The end label is prepared here and shown once the load state reaches LoadEnd.
        loadMoreBinding.loadingCard.setEndText("—${getString(R.string.no_more)}—")
        loadMoreBinding.loadingCard.setEndTextStye(12f, requireContext().getColor(R.color.t4))
        adapter.setFooterView(loadMoreBinding.root)
        adapter.onClickGameRecord = {
            gotoGameHistory(it.gameId ?: "", it.id)
        }

        val layoutManager = LinearLayoutManager(context)
        binding.rcvGameRecord.layoutManager = layoutManager
        binding.rcvGameRecord.adapter = adapter
        binding.rcvGameRecord.setOnSlideBottomListener(object : BaseRecyclerView.OnSlideBottomListener {
            override fun onSlideBottom() {
                // Reaching the bottom asks the ViewModel for the next page.
                viewModel.fetchGameRecordWithPage(userId)
            }
        })

        viewModel.loadMoreState.observe(viewLifecycleOwner) {
            // A null state is shown as LoadFinish.
            loadMoreBinding.loadingCard.setState(it ?: LoadingCardView.State.LoadFinish)
            if (it == LoadingCardView.State.LoadEnd) {
                loadMoreBinding.loadingCard.showEndText(true)
            }
        }

        viewModel.gameRecordLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                adapter.setList(it)
                // With a new record, if the list has scrolled past the header less fixOffset, it
                // jumps so position 1 sits fixOffset below the top. For example, with header 900
                // and fixOffset 324, a scroll of 700 exceeds 576 and triggers the jump. The flag
                // is cleared either way.
                if (viewModel.getHasNewRecord()) {
                    val fixOffset = BarUtils.getStatusBarHeight() + ConvertUtils.dp2px(84f)
                    if (rcvTotalDy > 0 && firstHeaderHeight > 0 && rcvTotalDy > (firstHeaderHeight - fixOffset)) {
                        layoutManager.scrollToPositionWithOffset(1, fixOffset)
                    }
                    viewModel.setHasNewRecord(false)
                }
            }
        }

        binding.rcvGameRecord.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                computeAccurateScrollOffset(layoutManager)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The estimate is reset only when scrolling stops and the list cannot scroll
                // further up.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !binding.rcvGameRecord.canScrollVertically(-1)) {
                    rcvTotalDy = 0f
                }
            }
        })

        if (isUserPageTab()) {
            // Posted so the footer's LinearLayout params exist. The extra bottom margin applies on
            // the tab destination only.
            binding.root.post {
                loadMoreBinding.root.updateLayoutParams<LinearLayout.LayoutParams> {
                    bottomMargin = ConvertUtils.dp2px(96f)
                }
            }
        }
    }

    /**
     * Estimates the scroll offset, assuming every record is 124dp tall. At position 0 it is minus
     * the header's top. At position p it is header + (p - 1) * 124dp - top, so at 3x density,
     * header 900, p 3 and top -50 give 900 + 744 + 50 = 1694.
     */
    private fun computeAccurateScrollOffset(layoutManager: LinearLayoutManager) {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val itemView = layoutManager.findViewByPosition(firstVisibleItemPosition)
        // The header height is taken once, on the first scroll, from its last measurement.
        if (firstHeaderHeight == 0) {
            firstHeaderHeight = profileBinding.root.measuredHeight
        }
        val itemHeight = ConvertUtils.dp2px(124f)
        rcvTotalDy = if (firstVisibleItemPosition == 0) {
            -(itemView?.top ?: 0).toFloat()
        } else {
            (firstHeaderHeight + (firstVisibleItemPosition - 1) * itemHeight - (itemView?.top ?: 0)).toFloat()
        }
    }

    /**
     * An empty bio shows an editing prompt on your own page and a placeholder otherwise. A
     * non-empty bio is laid out at screen width less 40dp.
     */
    private fun initBiography(bio: String) {
        if (bio.isEmpty()) {
            profileBinding.tvBio.text = if (userPageMode == UserPageMode.Mine) {
                getString(R.string.account_editing_profile)
            } else {
                getString(R.string.profile_bio_empty)
            }
            profileBinding.tvExpand.visibility = View.GONE
        } else {
            val totalWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40f)
            val showWidth = totalWidth - ConvertUtils.dp2px(20f)
            val biography = StaticLayout.Builder.obtain(bio, 0, bio.length, profileBinding.tvBio.paint, totalWidth).build()
            // Three lines or fewer are shown in full, without the expand control.
            if (biography.lineCount <= 3) {
                profileBinding.tvBio.text = bio
                profileBinding.tvExpand.visibility = View.GONE
            } else {
                // Otherwise the third line (index 2) is cut. Up to 10 characters are trimmed from
                // its end until that line plus "..." fits within showWidth, which leaves 20dp for
                // the expand control. If the third line ends at 150 and fits after 3 trims, the
                // text is bio[0,147) followed by "...".
                var startOffset = biography.getLineStart(2)
                var endOffset = biography.getLineEnd(2)
                var startString = bio.substring(startIndex = startOffset, endIndex = endOffset)
                var index = 0
                while (profileBinding.tvBio.paint.measureText("$startString...") > showWidth && index < 10) {
                    index ++
                    startOffset = biography.getLineStart(2)
                    endOffset = biography.getLineEnd(2) - index
                    startString = bio.substring(startIndex = startOffset, endIndex = endOffset)
                }
                val showString = bio.substring(startIndex = 0, endIndex = endOffset)
                profileBinding.tvBio.text = "$showString..."
                profileBinding.tvExpand.visibility = View.VISIBLE
            }
        }
        profileBinding.tvBio.setOnClickListener {
            // Opens the editor only on your own page with an empty bio, so the tap works as a
            // prompt to add one.
            if (bio.isNotEmpty() || userPageMode != UserPageMode.Mine) return@setOnClickListener
            gotoTextEdit(bio)
        }
        profileBinding.tvExpand.setOnClickListener {
            // Expanding shows the full bio, capped at 10 lines.
            profileBinding.tvExpand.visibility = View.GONE
            profileBinding.tvBio.text = bio
            profileBinding.tvBio.maxLines = 10
        }
    }

    /**
     * Stays Mine until initData decides the mode. initHead and the later init steps read it.
     */
    private var userPageMode = UserPageMode.Mine
    private var emojiStatusPopupWindow: PopupWindow? = null
    /**
     * Both the popup width and the arrow bias are derived from this value.
     */
    private var emojiStatusWidth = 0

    // 当前仅设置为“我”能编辑
    private fun initEmojiStatus() {
        // The popup is 16dp narrower than the screen on each side. It is focusable and
        // outside-touchable, so a tap outside dismisses it.
        emojiStatusWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32.0f)
        emojiStatusPopupWindow = PopupWindow(
            emojiStatusBinding.root,
            emojiStatusWidth,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            true
        )
        emojiStatusPopupWindow!!.isOutsideTouchable = true

        // This local adapter shadows the game-record adapter field. Picking a status vibrates,
        // selects it in the ViewModel and closes the popup.
        val adapter = EmojiStatusAdapter().apply {
            emojiStatusClick = {
                DeviceUtils.vibrate(requireContext(), 50)
                viewModel.selectEmojiStatus(it)
                emojiStatusPopupWindow?.dismiss()
            }
        }
        // Five columns, with 12dp below each cell.
        emojiStatusBinding.rcvEmojiStatus.layoutManager = GridLayoutManager(context, 5)
        emojiStatusBinding.rcvEmojiStatus.adapter = adapter
        emojiStatusBinding.rcvEmojiStatus.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.bottom = ConvertUtils.dp2px(12f)
            }
        })

        viewModel.emojiStatusLiveData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    // Another View click to show emoji status
    internal fun showEmojiStatus() {
        // Statuses can be edited only on your own page.
        if (userPageMode == UserPageMode.Others) return

        val addView = if (profileBinding.tvAddEmojiStatus.isVisible) {
            profileBinding.tvAddEmojiStatus
        } else {
            profileBinding.flEmojiStatus
        }
        // Points the arrow at the anchor's horizontal center plus 4dp, as a fraction of the popup
        // width. An anchor spanning 48 to 288 gives (168 + 12) / 984 ≈ 0.18. The anchor's left and
        // right are relative to its parent.
        val bias = ((addView.left + addView.right) / 2f + ConvertUtils.dp2px(4f)) / emojiStatusWidth
        emojiStatusBinding.tvArrow.updateLayoutParams<ConstraintLayout.LayoutParams> { horizontalBias = bias }

        val location = IntArray(2)
        addView.getLocationInWindow(location)
        val x = ConvertUtils.dp2px(16f)
        // The popup opens directly below the anchor, with x set to the same 16dp margin that the
        // width subtracts on each side.
        val y = location[1] + addView.measuredHeight
        emojiStatusPopupWindow?.showAtLocation(profileBinding.root, Gravity.NO_GRAVITY, x, y)
    }

    private fun copyId(displayId: String) {
        // Copies the id to the clipboard, then confirms with a toast that names it.
        ClipboardUtils.copyText(displayId)
        ToastUtils.normal(requireContext(), getString(R.string.profile_copy_id, displayId))
    }

    private fun gotoGameHistory(gameId: String, recordId: String) {
        // Passes the viewed user, the game and the tapped record to the history screen.
        val args = GameHistoryFragmentArgs(userID = userId, gameId = gameId, recordId = recordId).toBundle()
        findNavController().navigate(R.id.naviation_game_history_new, args, NavUtils.navOptions)
    }

    // DressUp
    private fun gotoDressUp() {
        findNavController().navigate(R.id.dressMainFragment)
    }


    internal fun gotoRoleShare() {
        findNavController().navigate(R.id.navigation_role_share, Bundle(), NavUtils.navOptions)
    }

    internal fun gotoSetting() {
        findNavController().navigate(R.id.navigation_setting, Bundle(), NavUtils.navOptions)
    }

    /**
     * The callback is stored on the TextEditViewModel owned by the parent fragment, or by the
     * activity when there is no parent. Once the edit completes, it posts the new bio into the
     * activity-scoped ProfileViewModel and commits it. The name and profile are seeded from the
     * logged-in user first.
     */
    private fun gotoTextEdit(profile: String) {
        val args = TextEditFragmentArgs(
            getString(R.string.account_intro),
            false,
            100,
            0,
            hint = getString(R.string.edit_bio_description),
            defaultText = profile,
            special = TextEditFragment.SpecialCategory.Profile.value
        ).toBundle()
        val profileViewModel: ProfileViewModel by activityViewModels()
        profileViewModel.name.value = LoginModule.get().getCurrentUser()?.name ?: ""
        profileViewModel.profile.value = LoginModule.get().getCurrentUser()?.profile
        ViewModelProvider(parentFragment ?: activity ?: this)[TextEditViewModel::class.java].doAction = {
            profileViewModel.profile.postValue(it)
            profileViewModel.commitProfile(it)
        }
        findNavController().navigate(R.id.navigation_textedit, args, NavUtils.navOptions)
    }

    internal fun gotoProfileEdit(userId: String) {
        val bundle = Bundle().apply {
            putString(ARG_USER_ID, userId)
        }
        findNavController().navigate(R.id.navigation_profile, bundle, NavUtils.navOptions)
    }

    internal fun gotoMyQrCode() {
        val mUserId = LoginModule.get().getCurrentUser()?.userID
        val args = UserShareFragmentArgs(userId = mUserId).toBundle()
        findNavController().navigate(R.id.userShareFragment, args, NavUtils.navOptions)
    }

    /**
     * The editor starts from the shown name. memoNameSet is true exactly when the user has no memo
     * name yet. The edited text goes to updateMemoName through the shared TextEditViewModel.
     */
    @NetworkCheck
    internal fun setMemoName() {

        val dialogTitle = getString(R.string.profile_set_nickname_title)
        val hintString = getString(R.string.edit_remark_description)
        val defaultStr = viewModel.userLiveData.value?.showedName ?: ""
        val specialCategory = TextEditFragment.SpecialCategory.MemoName.value
        val isNeedDefaultStr = !viewModel.userLiveData.value?.memoName.isNullOrEmpty()

        val argsBundle = TextEditFragmentArgs(
            dialogTitle,
            true,
            15,
            0,
            hint = hintString,
            defaultText = defaultStr,
            special = specialCategory,
            memoNameSet = !isNeedDefaultStr
        ).toBundle()

        ViewModelProvider(parentFragment ?: activity ?: this)[TextEditViewModel::class.java].doAction = {
            updateMemoName(it)
        }
        findNavController().navigate(R.id.navigation_textedit, argsBundle, NavUtils.navOptions)
    }

    /**
     * Confirming blocks the user and then dismisses the dialog. Cancelling runs the no-op
     * cancelBlockUser.
     */
    internal fun showBlockDialog() {
        val name = viewModel.userLiveData.value?.showedName ?: ""
        DialogUtils.showCommonDialog(
            f = this,
            iconText = "\uD83D\uDEAB",
            title = getString(R.string.profile_block_pop_title, name),
            desc1 = getString(R.string.profile_block_pop_wording, name, name),
            buttonContent = getString(R.string.profile_block),
            cancelContent = getString(R.string.common_Cancel),
            onClickButton = { blackUser(); it.dismiss() },
            onClickCancel = { cancelBlockUser(); it.dismiss() },
            isCancelable = true
        )
    }

    @NetworkCheck
    private fun blackUser() {
        // Launched in the fragment's lifecycleScope rather than the view's, on IO. A user that has
        // not loaded yet supplies an empty numberId.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.blackUser(userId, viewModel.userLiveData.value?.numberId ?: "")
        }
    }

    @NetworkCheck
    internal fun unBlackUser() {
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.unBlackUser(userId, viewModel.userLiveData.value?.numberId ?: "")
        }
    }

    // cancelBlockUser不需要逻辑
    private fun cancelBlockUser() { }

    /**
     * Opens the report route in the React Native screen. The token is passed with any "Bearer "
     * prefix removed, and the common request headers are serialized to JSON with Gson.
     */
    internal fun gotoReport() {
        val name = viewModel.userLiveData.value?.showedName ?: ""
        val bundle = Bundle().apply {
            putString("token", TokenManager.getToken().replace("Bearer ", ""))
            putString("url", "")
            putString("route", "Report")
            putString("userId", userId)
            putString("userName", name)
            putString("header", Gson().toJson(RequestUtil.getCommonHeaders(requireContext())))
        }
        findNavController().navigate(R.id.navigation_react_native, bundle, NavUtils.navOptions)
    }

    internal fun showDeleteDialog() {
        val name = viewModel.userLiveData.value?.showedName ?: ""
        // Only the confirm button deletes the friend. Both buttons dismiss the dialog.
        DialogUtils.showCommonDialog(
            f = this,
            iconText = "\uD83D\uDC94",
            title = getString(R.string.profile_delete_pop_title, name),
            desc1 = getString(R.string.profile_delete_pop_wording, name),
            buttonContent = getString(R.string.common_delete),
            cancelContent = getString(R.string.common_Cancel),
            onClickButton = { deleteFriend(); it.dismiss() },
            onClickCancel = { it.dismiss() },
            isCancelable = true
        )
    }

    @NetworkCheck
    private fun deleteFriend() {
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.deleteFriend(userId, viewModel.userLiveData.value?.numberId ?: "")
            // Set only after the ViewModel call returns inside the coroutine.
            hasDeleteFriend = true
        }
    }

    internal fun sendMsg() {
        val numberId = viewModel.userLiveData.value?.numberId
        // Does nothing until the user has a non-blank numberId, which is used as the single-chat
        // conversation id.
        if (numberId.isNullOrBlank()) {
            return
        } else {
            val bundle = Bundle()
            bundle.putString("convId", numberId)
            bundle.putInt("convType", LIMConvType.Single.value)
            findNavController().navigate(R.id.appChatFragment, bundle, NavUtils.navOptions)
        }
    }

    @NetworkCheck
    internal fun addFriend() {
        // The click is logged before the block check, so it is recorded even when the request is
        // refused.
        AvatarAnalytics.instance().onClick(
            REPORT_ADD_FRIEND,
            REPORT_PERSONAL_PAGE_ID,
            mapOf("to_user_id" to userId, "from_page_id" to addFriendSource)
        )
        // A blocked user gets a toast and no request.
        if (viewModel.userLiveData.value?.isBlocked == true) {
            ToastUtils.normal(requireContext(), getString(R.string.Add_friends_tips_agent_block))
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.addFriend(userId, displaySource)
        }
    }

    private fun isUserPageTab(): Boolean {
        // True only when the current navigation destination is the user-page tab. Back buttons,
        // dress-up, the navigation bar and the footer margin all depend on it.
        return findNavController().currentDestination?.id == R.id.navigation_user_page_tab
    }

    companion object {
        /**
         * The argument keys are read in onCreate, and gotoProfileEdit reuses ARG_USER_ID.
         * SOURCE_FROM_DEEPLINK is the source value that triggers the automatic add-friend.
         */
        private const val ARG_USER_ID = "userId"
        const val SOURCE_FROM_DEEPLINK = "fromDeepLink"
        private const val ARG_ADD_FRIEND_SOURCE = "source"
        private const val ARG_ADD_FRIEND_DISPLAY_SOURCE = "displaySource"
        private const val REPORT_ADD_FRIEND = "add_friend"
        private const val REPORT_PERSONAL_PAGE_ID = "personal_page"

        /**
         * Saved-state keys, which must match between onSaveInstanceState and onCreate.
         */
        private const val RCV_TOTAL_DY_STATE = "totalDyState"
        private const val FIRST_HEADER_HEIGHT_STATE = "firstHeaderHeightState"
        private const val SCR_PROFILE_PROGRESS_STATE = "scrProfileProgressState"
        private const val SLIDE_SHEET_STATE = "slideSheetState"
        private const val SLIDE_SHEET_TOP_OFFSET = "slideSheetTopOffset"
    }

    /**
     * Reports the same page id that addFriend uses for its analytics event.
     */
    override val analyticsPanelId: String get() = REPORT_PERSONAL_PAGE_ID

    /**
     * Decided once in initData from userId. It controls which header, buttons and editing actions
     * appear.
     */
    enum class UserPageMode {
        Mine,
        Others
    }
}
