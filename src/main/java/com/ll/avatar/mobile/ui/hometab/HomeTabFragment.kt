/*
 * Builds the home tab, where a Unity surface fills the background and a bottom sheet over it holds
 * a vertical game list. The list's header carries the party-game row and section titles, and its
 * footer carries an operations pager. onCreateView inflates every binding and then runs initData,
 * initView and initUnityView, which wire view-model LiveData to adapters and connect sheet
 * callbacks to the header fade. homeBehaviorState and partyGameLayoutState are fields on the
 * fragment rather than on the view, so a recreated view reopens at the same sheet state and row
 * scroll. Taps on games and operation items navigate elsewhere and send analytics events.
 */
package com.ll.avatar.mobile.ui.hometab

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivia.kmpozonelayer.domain.game.api.GameInfo
import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.databinding.FragmentHomeTabBinding
import com.ll.avatar.mobile.databinding.LayoutHomeTabBinding
import com.ll.avatar.mobile.databinding.LayoutHomeTabFooterBinding
import com.ll.avatar.mobile.databinding.LayoutHomeTabHeaderBinding
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.ui.gamedetailpage.GameDetailPageFragmentArgs
import com.ll.avatar.mobile.ui.hometab.adapter.HomeOperationAdapter
import com.ll.avatar.mobile.ui.hometab.adapter.HomeOtherGamesAdapter
import com.ll.avatar.mobile.ui.hometab.adapter.HomeTabGamesAdapter
import com.ll.avatar.mobile.unity.UnityClientActivity
import com.ll.avatar.mobile.unity.UnitySurfaceHelper
import com.ll.avatar.mobile.utils.VersionHelper
import com.ll.avatar.ui.override.bottomsheet.CustomBottomSheetBehavior
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements AnalyticsPage so that analyticsPanelId serves as the page id in every page-show and
 * click report sent from here.
 */
class HomeTabFragment : Fragment(), AnalyticsPage {

    // unity surface helper
    private var mUnitySurfaceHelper: UnitySurfaceHelper by AutoClearedValue()

    // home data view model
    private val homeTabViewModel: HomeTabViewModel by activityViewModels()

    // binding
    internal var binding: FragmentHomeTabBinding by AutoClearedValue()
        /**
         * Only this fragment assigns the binding, but other classes in the module can read it.
         */
        private set
    private var homeBinding: LayoutHomeTabBinding by AutoClearedValue()
    private var homeHeaderBinding: LayoutHomeTabHeaderBinding by AutoClearedValue()
    /**
     * The cleanup lambda passed to this delegate removes operationGlobalLayoutListener from the
     * footer's tree observer, so the listener is not left on the footer root.
     */
    private var homeFooterBinding: LayoutHomeTabFooterBinding by AutoClearedValue<LayoutHomeTabFooterBinding>(
        {
            it.root.viewTreeObserver.removeOnGlobalLayoutListener(operationGlobalLayoutListener)
        }
    )

    // home behavior
    private var homeBehaviorState = BottomSheetBehavior.STATE_HALF_EXPANDED
    /**
     * Stays null until initHomeBehavior runs, which is why every use goes through a safe call.
     */
    private var homeBehavior: CustomBottomSheetBehavior<View>? = null
    private val headHeight: Int = BarUtils.getStatusBarHeight()
    /**
     * The sheet stops 12dp above the status bar's lower edge when fully expanded. For example, an
     * 80px status bar at 3x density gives 80 - 36 = 44px.
     */
    private val homeExpandedOffset: Int = headHeight - ConvertUtils.dp2px(12f)
    /**
     * At half expansion the sheet's top sits at 60% of the root height. updateHomeWithSlide uses
     * the same ratio to find where the fade begins.
     */
    private val homeHalfExpandedRatio: Float = 0.4f
    private val homeCollapsedHeight: Int = ConvertUtils.dp2px(160f)
    
    // unity motion
    private var startX = 0f
    /**
     * These hold the touch-down point for the Unity container, and they are reset to zero on
     * ACTION_UP.
     */
    private var startY = 0f

    // multi party game list
    private var partyGameLayoutManager: LinearLayoutManager by AutoClearedValue()
    /**
     * This is written in onStop and read when a new layout manager is built, so the horizontal
     * scroll position survives a view recreation.
     */
    private var partyGameLayoutState: Parcelable? = null

    // operation
    private var operationGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Starts at 1 and is replaced by the measured page ratio after the first layout pass in which
     * the footer pager has a size.
     */
    private var operationPageWidthRatio = 1f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The header and footer are inflated with attachToParent false because initOtherGames
        // later hands their roots to the list adapter.
        binding = FragmentHomeTabBinding.inflate(inflater, container, false)
        homeBinding = binding.homeContent
        homeHeaderBinding =
            LayoutHomeTabHeaderBinding.inflate(inflater, container, false)
        homeFooterBinding =
            LayoutHomeTabFooterBinding.inflate(inflater, container, false)
        // The binding fields must be assigned before this point, since all three init methods read
        // them.
        initData()
        initView()
        initUnityView()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, but the view-model flag limits the update check to one run.
        checkAppUpdate()
    }

    override fun onStop() {
        super.onStop()
        // The state is saved here so that a later onCreateView can restore the scroll in
        // initMultiPartyGames.
        partyGameLayoutState = partyGameLayoutManager.onSaveInstanceState()
    }

    private fun checkAppUpdate() {
        // The flag lives in the activity-scoped view model, so it persists across views and
        // instances of this fragment. It is set before the launch, so a quick second onStart
        // cannot start another check.
        if (!homeTabViewModel.checkedUpdate) {
            homeTabViewModel.checkedUpdate = true
            viewLifecycleOwner.lifecycleScope.launch {
                val activity = requireActivity() as AppCompatActivity
                VersionHelper.checkAndShowUpdateDialog(activity)
            }
        }
    }

    private fun initData() {
        // Both requests are only started here. Their results arrive through the LiveData observed
        // in initMultiPartyGames, initOtherGames and initOperations.
        homeTabViewModel.fetchGamesWithType()
        homeTabViewModel.loadOperationData()
        // lifecycleScope runs on the immediate main dispatcher, so this collector is already
        // subscribed when tryEmit runs below.
        viewLifecycleOwner.lifecycleScope.launch {
            LoginModule.get().createRoleFlow.collect {
                LoggerUtil.info("HomeTabFragment", "createRoleFlow $it")
            }
        }
        LoginModule.get().createRoleFlow.tryEmit(true)
        LoggerUtil.info("HomeTabFragment", "createRoleFlow true")
    }

    /**
     * init view
     */
    private fun initView() {
        // set status bar height
        binding.statusBar.apply {
            // The status-bar spacer is sized to the real status bar height, and changeHomeHeader
            // later fades it.
            layoutParams = layoutParams.apply {
                height = BarUtils.getStatusBarHeight()
            }
        }

        // set top margin
        binding.clHomeHead.apply {
            // The cast assumes clHomeHead is a direct child of a CoordinatorLayout. The modified
            // params are assigned back so the layout sees the change.
            layoutParams.apply {
                this as CoordinatorLayout.LayoutParams
                topMargin = BarUtils.getStatusBarHeight()
            }.also {
                layoutParams = it
            }
        }

        initSocialGroup()

        // set behavior
        initHomeBehavior()

        // multi games
        initMultiPartyGames()

        // other games
        initOtherGames()

        // operations
        initOperations()
    }

    private fun initSocialGroup() {
        // The default of true means the red dot shows until the user opens the social group for
        // the first time.
        val showRed = ProfileModule.mmkvWithLoginUser.decodeBool(SHOW_SOCIAL_RED, true)
        binding.socialRedDot.apply {
            visibility = if (showRed) View.VISIBLE else View.GONE
        }
        binding.tvSocialGroup.setOnClickListener {
            // Opening the group once clears its red dot for this user.
            ProfileModule.mmkvWithLoginUser.encode(SHOW_SOCIAL_RED, false)
            binding.socialRedDot.visibility = View.GONE
            findNavController().navigate(
                R.id.navigation_socialGroup,
                null,
                NavUtils.navOptions
            )
        }
    }

    private fun initHomeBehavior() {
        // The settings below take effect only because isFitToContents is false. With that flag
        // off, the sheet has three stops: expandedOffset, half expansion and peekHeight.
        homeBehavior = CustomBottomSheetBehavior.from(homeBinding.root)
        homeBehavior?.let {
            it.isFitToContents = false
            it.expandedOffset = homeExpandedOffset
            it.halfExpandedRatio = homeHalfExpandedRatio
            it.peekHeight = homeCollapsedHeight
            it.isHideable = false
            // Applies the state saved from an earlier view. The callback is added after this line,
            // so this first state is not reported through it.
            it.state = homeBehaviorState
            it.addBottomSheetCallback(object :
                CustomBottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only the three resting states are stored. Dragging and settling are skipped,
                    // so homeBehaviorState always holds a position the sheet can be restored to.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED
                        || newState == BottomSheetBehavior.STATE_COLLAPSED
                        || newState == BottomSheetBehavior.STATE_HALF_EXPANDED
                    ) {
                        homeBehaviorState = newState
                        updateHomeAndJoinWithState(newState)
                    }
                    // Reports a page show for the full list each time the sheet settles fully
                    // open.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        AvatarAnalytics.instance().onPageShow(
                            REPORT_HOME_PAGE_FULL_LIST,
                            analyticsPanelId
                        )
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    updateHomeWithSlide(bottomSheet)
                }
            })
        }
        // Sets the header alpha for the initial state directly, because the callback above missed
        // it.
        updateHomeAndJoinWithState(homeBehaviorState)
        homeHeaderBinding.flHeaderBar.setOnClickListener {
            // Each tap on the header bar moves the sheet up one step, from collapsed to half and
            // from half to expanded. A tap while expanded does nothing.
            when (homeBehavior?.state) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    homeBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    homeBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    private fun updateHomeAndJoinWithState(state: Int) {
        when (state) {
            // When fully expanded, the status bar and sheet background are opaque and the header
            // bar is hidden. In the other two resting states the reverse holds.
            BottomSheetBehavior.STATE_EXPANDED -> {
                changeHomeHeader(1f)
            }
            BottomSheetBehavior.STATE_COLLAPSED,
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                changeHomeHeader(0f)
            }
        }
    }

    private fun updateHomeWithSlide(bottomSheet: View) {
        try {
            // This is the sheet's top in pixels at half expansion. For a 2000px root it is 2000 ×
            // 0.6 = 1200.
            val halfExpandTop =
                binding.root.measuredHeight * (1 - homeHalfExpandedRatio)

            // The fade starts only once the sheet rises above the half-expanded line. Lower
            // positions clamp to 0, so the header stays fully shown while collapsing.
            val currentScroll = max(
                0f,
                halfExpandTop - bottomSheet.y
            )
            val maxScroll =
                halfExpandTop - homeExpandedOffset
            // Continuing the example with expandedOffset 44, maxScroll is 1156. A sheet top at y =
            // 622 gives 578 / 1156 = 0.5, and anything above the expanded line is capped at 1.
            val percent = min(
                max(currentScroll, 0f) / maxScroll,
                1f
            )

            changeHomeHeader(percent)
        } catch (_: CancellationException) {
        }
    }

    private fun changeHomeHeader(headBarProgress: Float) {
        try {
            // progress 0 leaves the status bar and background transparent with the header bar
            // opaque. progress 1 is the opposite, so the two fade in step.
            binding.statusBar.alpha = headBarProgress
            homeBinding.rootBg.alpha = headBarProgress

            // header bar
            homeHeaderBinding.apply {
                headerBarView.alpha = 1f - headBarProgress
            }
        } catch (_: CancellationException) {
        }
    }

    private fun initMultiPartyGames() {
        partyGameLayoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL, false
        ).also {
            // Restores the scroll offset saved in onStop. The state is applied before the adapter
            // fills, so the manager keeps it until items arrive.
            partyGameLayoutState?.let { state ->
                it.onRestoreInstanceState(state)
            }
        }
        val multiAdapter =
            HomeTabGamesAdapter()
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // spacing between horizontal cards
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left =
                        parent.resources.getDimension(R.dimen.hometab_list_card_margin_top).toInt()
                }
            }
        }
        homeHeaderBinding.rcvMultiParty.apply {
            this.layoutManager = partyGameLayoutManager
            this.adapter = multiAdapter
            addItemDecoration(itemDecoration)
            // Nested scrolling is off so that horizontal flings in this row are not shared with
            // the sheet's vertical scrolling.
            isNestedScrollingEnabled = false
        }
        // The label and the row are hidden together when the list is empty, so the header shows no
        // empty section.
        homeTabViewModel.multiPartyGamesData.observe(viewLifecycleOwner) {
            homeHeaderBinding.tvMultiParty.visibility =
                if (it.isNotEmpty()) View.VISIBLE else View.GONE
            homeHeaderBinding.rcvMultiParty.visibility =
                if (it.isEmpty()) View.GONE else View.VISIBLE
            multiAdapter.setList(it)
        }
        multiAdapter.setOnItemClickListener { adapter, _, position ->
            val gamesData = adapter.getItem(position) as GameInfo
            // Games flagged as not visible show a toast instead of opening detail, and they send
            // no click report.
            if (gamesData.visible) {
                gotoGameDetailPage(gamesData.game_id)
                AvatarAnalytics.instance().onClick(
                    REPORT_MULTI_GAME,
                    "$analyticsPanelId/$REPORT_HOME_PAGE_ID",
                    mapOf("game_id" to gamesData.game_id)
                )
            } else {
                ToastUtils.showLong(getString(R.string.not_support_game))
            }
        }
    }

    private fun initOtherGames() {
        val otherLayoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL, false
        )
        val otherAdapter = HomeOtherGamesAdapter()
        // The header and footer roots become the first and last items of this vertical list, so
        // they scroll with it inside the sheet.
        otherAdapter.addHeaderView(homeHeaderBinding.root)
        otherAdapter.addFooterView(homeFooterBinding.root)

        homeBinding.rcvHomeOtherGame.apply {
            layoutManager = otherLayoutManager
            adapter = otherAdapter
        }

        homeTabViewModel.otherGamesData.observe(viewLifecycleOwner) {
            // 推理游戏标题
            homeHeaderBinding.flReasoningGame.apply {
                visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            }
            // 查看更多按钮，大于4个
            homeHeaderBinding.tvMore.apply {
                // The vertical list shows at most four games. "More" appears only when a fifth
                // exists, for example 6 games show 4 cards plus the button.
                visibility = if (it.size > 4) View.VISIBLE else View.GONE
            }

            val gameData = it.take(4)
            otherAdapter.setList(gameData)
        }
        homeHeaderBinding.tvMore.setOnClickListener {
            (activity as MainActivity).binding.navView.selectedItemId = R.id.menu_gameTab
            AvatarAnalytics.instance().onClick(
                REPORT_MORE,
                "$analyticsPanelId/$REPORT_HOME_PAGE_FULL_LIST"
            )
        }
        otherAdapter.setOnItemClickListener { adapter, _, position ->
            val gamesData = adapter.getItem(position) as GameInfo
            if (gamesData.visible) {
                gotoGameDetailPage(gamesData.game_id)
                AvatarAnalytics.instance().onClick(
                    REPORT_OTHER_GAME,
                    "$analyticsPanelId/$REPORT_HOME_PAGE_ID",
                    mapOf("game_id" to gamesData.game_id)
                )
            } else {
                ToastUtils.showLong(getString(R.string.not_support_game))
            }
        }
    }

    internal fun gotoGameDetailPage(gameId: String) {
        // The game id travels as a generated safe-args bundle to the detail destination.
        val bundle = GameDetailPageFragmentArgs(gameId).toBundle()
        findNavController().navigate(
            R.id.navigation_game_detail_page,
            bundle,
            NavUtils.navOptions
        )
    }

    private fun initOperations() {
        // adapter
        val adapter = HomeOperationAdapter(operationPageWidthRatio)
        adapter.setOnClickItem(object : HomeOperationAdapter.OnClickItem {
            override fun onClick(item: HomeTabViewModel.ImgAnchor) {
                val url = item.href
                // The tapped item's href opens in the in-app web view, with progress and cancel
                // controls enabled.
                val bundle = bundleOf(
                    "url" to url,
                    "title" to getString(R.string.homePage_party_instruction),
                    "showProgress" to true,
                    "showCancel" to true,
                )
                findNavController().navigate(
                    R.id.navigation_web_view,
                    bundle,
                    NavUtils.navOptions
                )
                AvatarAnalytics.instance()
                    .onClick(
                        REPORT_ARTICLE,
                        "$REPORT_HOME_PAGE_ID/$REPORT_HOME_PAGE_FULL_LIST",
                        mapOf("url" to url)
                    )
            }
        })

        // init view pager
        homeFooterBinding.viewpager.let { viewpager ->
            viewpager.offscreenPageLimit = 1
            // The adapter is created with the current ratio, 1 on first run, and is corrected
            // after layout by the listener below.
            viewpager.adapter = adapter
            viewpager.pageMargin = viewpager.pageGap
        }
        // listen size change
        operationGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            try {
                val viewpager = homeFooterBinding.viewpager
                // Layout passes that happen before the pager has a size are skipped.
                if (viewpager.width > 0 && viewpager.height > 0) {
                    // The ratio is the page width over the pager width minus both side gaps. For
                    // example, 900 / (1080 - 2 × 40) = 0.9.
                    val ratio =
                        viewpager.pageWidth.toFloat() /
                                (viewpager.width - viewpager.pageGap * 2)
                    // Resetting the list only when the ratio changes keeps repeated layout passes
                    // from rebinding every page.
                    if (operationPageWidthRatio != ratio) {
                        operationPageWidthRatio = ratio
                        adapter.pageWidthRatio = ratio
                        val data =
                            homeTabViewModel.homeOperationLiveData.value ?: emptyList()
                        adapter.setList(data)
                    }
                }
            } catch (_: CancellationException) {
            }
        }
        homeFooterBinding.root.viewTreeObserver.addOnGlobalLayoutListener(operationGlobalLayoutListener)
        homeTabViewModel.homeOperationLiveData.observe(viewLifecycleOwner) {
            adapter.setList(it)
        }
    }

    /**
     * init unity surface view
     */
    private fun initUnityView() {
        val context = requireContext()
        mUnitySurfaceHelper =
            UnitySurfaceHelper(viewLifecycleOwner, context, "HomeTabFragment", 10)
        // A mutable holder is used so that each ready callback can see and replace the job left by
        // the previous one.
        val surfaceJob = Ref.ObjectRef<Job?>()
        mUnitySurfaceHelper.setUp(binding.unityContainer) {
            LoggerUtil.info("HomeTabFragment", "unity surface ready")
            // Shows the home stage; the previous collector is cancelled, so repeated ready
            // callbacks leave only one running.
            initHomeTabUnity(surfaceJob, this@HomeTabFragment)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A tapped player's "pid" opens their focus page, which returns to the home stage.
            LuaModule.get().setPlayerClickListener(HomeUserFocusNavigator(this@HomeTabFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            LuaModule.get().hubStateFlow.collect {
                LoggerUtil.info("HomeTabFragment", "hubStateFlow $it")
            }
        }
        initUnityMotion()

        // update local user
        LuaModule.get().updateLocalUser()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initUnityMotion() {
        binding.unityContainer.setOnTouchListener { _, event ->
            (activity as? UnityClientActivity)?.onTouchEvent(event)
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    startX = 0f
                    startY = 0f
                    // Lifting the finger collapses the sheet even after a plain tap, so any touch
                    // on the stage brings the stage back into view.
                    changeStateToCollapsed()
                }

                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                }

                MotionEvent.ACTION_MOVE -> {
                    val offsetX = event.x - startX
                    val offsetY = event.y - startY
                    // The check uses the Manhattan distance from the down point. A move of (60,
                    // 50) gives 110 and collapses the sheet, while (40, 50) gives 90 and does not.
                    if (abs(offsetX) + abs(offsetY) > 100) {
                        changeStateToCollapsed()
                    }
                }
            }
            true
        }
    }

    private fun changeStateToCollapsed() {
        // Returns early while the sheet is animating, so the many MOVE events do not set a new
        // target mid-settle.
        if (homeBehavior?.state == BottomSheetBehavior.STATE_SETTLING) return
        // Setting the state only when it differs avoids reassigning COLLAPSED on every move event.
        if (homeBehavior?.state !=
            BottomSheetBehavior.STATE_COLLAPSED
        ) {
            homeBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override val analyticsPanelId: String
        get() = "home_page"

    companion object {
        /**
         * Public key in the logged-in user's storage that remembers whether the social red dot is
         * still shown.
         */
        const val SHOW_SOCIAL_RED = "show_social_red"

        private const val REPORT_MULTI_GAME = "game_icon_p"
        private const val REPORT_OTHER_GAME = "game_icon_v"
        private const val REPORT_MORE = "more"
        private const val REPORT_ARTICLE = "article"
        /**
         * Same value as analyticsPanelId, and used in click paths together with the full-list sub
         * action.
         */
        private const val REPORT_HOME_PAGE_ID = "home_page"

        // report sub action
        private const val REPORT_HOME_PAGE_FULL_LIST = "home_page_full_list"
    }
}
