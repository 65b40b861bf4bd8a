/*
 * Shows one game's detail page. The game id comes from the navigation arguments, the page view
 * model is asked to load that game, and a shimmering skeleton stays up until gameData arrives;
 * then the header, cover, icon, labels and two tabs are filled in. A touch listener given to the
 * app bar behavior stretches the cover while the user pulls down at the top and animates it back
 * on release, with lastY, scrollDy and releaseCoverAnim carrying that gesture between events.
 * createRoom, startSingleMatch and gotoSquadFragment work on the IO dispatcher and switch to Main
 * to navigate. The navigation bar is recolored when the view is built and restored when it is
 * destroyed.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.transition.TransitionInflater
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentGameDetailPageBinding
import com.ll.avatar.mobile.splash.SplashViewModel
import com.ll.avatar.mobile.ui.gamedetailpage.behaviors.GameDetailAppBarBehavior
import com.ll.avatar.mobile.ui.gamedetailpage.behaviors.GameDetailHeadBehavior
import com.ll.avatar.mobile.ui.gamematch.GameMatchViewModel
import com.ll.avatar.mobile.ui.partylist.PartyListViewModel
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.mobile.utils.CreateRoomHelper
import com.ll.avatar.ui.utils.ToastUtils
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GameDetailPageFragment : Fragment(), AnalyticsPage {

    internal val viewModel: GameDetailPageViewModel by viewModels()
    internal var binding: FragmentGameDetailPageBinding by AutoClearedValue()
    private var skeletonScreen: ViewSkeletonScreen? = null
    internal val squadViewModel: SquadViewModel by viewModels()
    internal val matchViewModel: GameMatchViewModel by viewModels()
    /**
     * Scoped to the activity, so other screens in the same activity share this instance; the other
     * view models here belong to this fragment alone.
     */
    internal val splashViewModel: SplashViewModel by activityViewModels()
    internal val partyListViewModel: PartyListViewModel by viewModels()

    /**
     * Keeps its default when the fragment has no arguments, and that value is still passed to
     * fetchGameDetail and the tab adapter.
     */
    internal var gameId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val args = GameDetailPageFragmentArgs.fromBundle(it)
            gameId = args.gameId
        }
        // Shared elements use the same slide transition on enter and return; the game icon joins
        // in through GAME_ICON_TRANSITION_NAME, set in initBasicInfo.
        sharedElementEnterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.slide)
        sharedElementReturnTransition = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.slide)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned first because every init step below reads binding.
        binding = FragmentGameDetailPageBinding.inflate(inflater, container, false)

        // The fetch starts before the observers are registered, and the LiveData observers added
        // in initBasicInfo and initViewPager still receive the latest value. initSkeleton must run
        // before them so the gameData observer has a skeleton to hide.
        initData()
        initSkeleton()
        initHead()
        initBasicInfo()
        initViewPager()
        // Colored for this page here and set back to the app's navigationBar color in
        // onDestroyView.
        setNavBarColor(ContextCompat.getColor(requireContext(), R.color.c1_1))

        return binding.root
    }

    override fun onDestroyView() {
        // Hides the skeleton and drops the reference so it is not kept past this view.
        skeletonScreen?.hide()
        skeletonScreen = null
        setNavBarColor(ContextCompat.getColor(requireContext(), R.color.navigationBar))
        super.onDestroyView()
    }

    private fun initData() {
        viewModel.fetchGameDetail(gameId)
    }

    private fun initSkeleton() {
        // Content hidden and skeleton shown until gameData arrives; the gameData observer reverses
        // both.
        binding.viewpager.isVisible = false
        binding.flSkeleton.isVisible = true
        skeletonScreen = Skeleton.bind(binding.flSkeleton)
            .load(R.layout.layout_game_detail_page_skeleton)
            .shimmer(true)
            .color(R.color.a3)
            .show()
    }

    private fun initHead() {
        // Sizes the spacer to the system status bar height so the header content sits below it.
        binding.head.statusBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = BarUtils.getStatusBarHeight()
        }

        GameDetailHeadBehavior.from(binding.head.root).tabView = binding.basicInfo.flTab

        binding.head.tvBack.setOnClickListener(InitHeadBackListener(this))

        binding.head.tvHeadQuickStart.setOnClickListener(InitHeadQuickStartListener(this))

        binding.head.tvHeadCreateRoom.setOnClickListener(InitHeadInviteListener(this))
    }

    private fun initBasicInfo() {
        // The basic-info block never gets shorter than status bar plus 48dp plus 62dp. For
        // example, at density 3 with a 72px status bar, that is 72 + 144 + 186 = 402px.
        val topInset = BarUtils.getStatusBarHeight() + ConvertUtils.dp2px(48f) + ConvertUtils.dp2px(62f)
        binding.basicInfo.root.minimumHeight = topInset

        val behavior = GameDetailAppBarBehavior.from(binding.appBarLayout)
        // The behavior forwards touches to the pull-zoom listener and also gets the skeleton view.
        behavior.touchListener = pullZoomTouchListener
        behavior.skeletonView = binding.flSkeleton

        ViewCompat.setTransitionName(binding.basicInfo.ivGameIcon, GAME_ICON_TRANSITION_NAME)

        // One specific error code shows the taken-down toast, pops this page inclusively and opens
        // the squad page with the current squad id, or an empty one if there is none. Every other
        // code only shows the no-network toast.
        viewModel.gameErrorCodeLiveData.observe(viewLifecycleOwner) {
            when (it) {
                // the game has been taken down
                10008022 -> {
                    context?.let { ctx ->
                        ToastUtils.normal(ctx, getString(R.string.game_taken_down))
                    }
                    lifecycleScope.launch {
                        findNavController().popBackStack(R.id.GameDetailPageFragment, true)
                        // gotoSquadFragment navigates from a later Main dispatch, so the pop above
                        // has already run when it does.
                        gotoSquadFragment(squadViewModel.squadData.value?.data?.squadId.orEmpty())
                    }
                }
                else -> {
                    context?.let { ctx ->
                        ToastUtils.normal(ctx, getString(R.string.common_no_network))
                    }
                }
            }
        }

        // Runs on every emission, so a refreshed gameData redraws the whole block.
        viewModel.gameData.observe(viewLifecycleOwner) { data ->
            if (!data.publicStatus) {
                context?.let { ctx ->
                    ToastUtils.normal(ctx, getString(R.string.game_taken_down))
                }
                lifecycleScope.launch {
                    findNavController().popBackStack(R.id.GameListFragment, true)
                }
                return@observe
            }
            binding.appBarLayout.isVisible = true
            binding.viewpager.isVisible = true
            binding.flSkeleton.isVisible = false
            skeletonScreen?.hide()
            // supportMatch picks the same text for this header button and for tvCreateRoom below.
            binding.head.tvHeadCreateRoom.text =
                if (data.supportMatch) getString(R.string.playlist_invite_friend) else getString(R.string.playlist_create_room)

            // DiskCacheStrategy.ALL caches both the original download and the resized result.
            Glide.with(requireContext())
                .load(data.coverURL)
                .placeholder(R.mipmap.banner_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.basicInfo.ivGameCover)

            // The icon is center-cropped first and then given 18dp rounded corners, so the
            // rounding applies to the cropped square.
            Glide.with(requireContext())
                .load(data.iconURL)
                .placeholder(R.mipmap.banner_holder)
                .transform(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(18f)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.basicInfo.ivGameIcon)

            binding.basicInfo.tvGameName.text = data.gameName
            binding.basicInfo.tvRecommend.text = data.recommendWords
            binding.basicInfo.tvPlayerNum.text = data.playerNum
            binding.basicInfo.tvPlayerSuggest.text =
                getString(if (data.supportMatch) R.string.playlist_support_matching else R.string.playlist_team_only)
            binding.basicInfo.tvGameTime.text = data.suggestedPlayTimeMinutes
            binding.basicInfo.tvGameType.text = data.gameTypeText
            binding.basicInfo.tvGameTypeIcon.text = data.gameTypeIcon
            binding.basicInfo.tvScreenOrientation.text = data.screenOrientationText
            binding.basicInfo.tvScreenOrientationIcon.text = data.screenOrientationIcon

            // Cleared first because each emission rebuilds the chips; otherwise labels would pile
            // up. A null list leaves the row empty.
            binding.basicInfo.fblLabels.removeAllViews()
            data.labels?.forEach {
                val item = TextView(requireContext())
                // Each chip is 20dp tall with 10dp horizontal padding and a 10dp right margin.
                val lp = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(20f))
                item.setPadding(ConvertUtils.dp2px(10f), 0, ConvertUtils.dp2px(10f), 0)
                lp.setMargins(0, 0, ConvertUtils.dp2px(10f), 0)
                item.layoutParams = lp
                item.setBackgroundResource(R.drawable.bg_m2_4_round_20)
                item.gravity = Gravity.CENTER
                item.setTextAppearance(R.style.Minicaption)
                item.setTextColor(ContextCompat.getColor(requireContext(), R.color.m2_1))
                item.text = it
                binding.basicInfo.fblLabels.addView(item)
            }
            // Quick start is offered only when the game supports matching.
            binding.basicInfo.tvQuickStart.isVisible = data.supportMatch
            binding.basicInfo.tvCreateRoom.text =
                getString(if (data.supportMatch) R.string.playlist_invite_friend else R.string.playlist_create_room)
        }

        binding.basicInfo.tvQuickStart.setOnClickListener(InitBasicInfoQuickStartListener(this))

        binding.basicInfo.tvCreateRoom.setOnClickListener(InitBasicInfoInviteListener(this))

        binding.basicInfo.tvRefresh.setOnClickListener(InitBasicInfoRefreshListener(this))
    }

    /**
     * Gesture state shared by the touch listener, zoomCover and releaseCover.
     */
    private var lastY = 0f
    private var scrollDy = 0f
    private var releaseCoverAnim: ValueAnimator? = null
    /**
     * Acts only while the app bar is at the top. It consumes the event only while the pull
     * distance is positive, so upward drags fall through to normal scrolling.
     */
    private val pullZoomTouchListener = View.OnTouchListener { _, event ->
        if (!isScrollToTop()) {
            return@OnTouchListener false
        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                // Runs before the reset because releaseCover returns early unless scrollDy is
                // still positive.
                releaseCover()
                lastY = 0f
                scrollDy = 0f

            }
            MotionEvent.ACTION_MOVE -> {
                // A lastY of 0 means no ACTION_DOWN was seen for this gesture, so the first move
                // becomes the origin.
                if (lastY == 0f) {
                    lastY = event.rawY
                }
                val dy = event.rawY - lastY
                // Half the finger travel is applied as resistance: a 300px drag widens the cover
                // by 150px.
                scrollDy = dy * 0.5f
                zoomCover()
            }
        }
        scrollDy > 0
    }

    /**
     * A y of 0 or more means the app bar is not scrolled up at all.
     */
    private fun isScrollToTop(): Boolean {
        return try {
            binding.appBarLayout.y >= 0
        } catch (e: CancellationException) {
            false
        }
    }

    private fun zoomCover() {
        // Skips upward drags and any drag while the release animation is still running.
        if (scrollDy <= 0) {
            return
        }
        val animator = releaseCoverAnim
        if (animator?.isRunning == true) {
            return
        }
        val normalWidth = ScreenUtils.getScreenWidth()
        val newWidth = normalWidth + scrollDy
        // Caps the stretch at twice the screen width. On a 1080px screen, scrollDy 1200 gives
        // 2280/1080 ≈ 2.11, so the cover keeps its last width.
        if (newWidth / normalWidth > 2) {
            return
        }
        binding.basicInfo.ivGameCover.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = newWidth.toInt()
        }
    }

    private fun releaseCover() {
        if (scrollDy <= 0) {
            return
        }
        val animator = releaseCoverAnim
        if (animator?.isRunning == true) {
            return
        }
        val normalWidth = ScreenUtils.getScreenWidth()
        // The measured width is the current stretched width that the animation shrinks from.
        val curWidth = binding.basicInfo.ivGameCover.measuredWidth
        ValueAnimator.ofInt(curWidth, normalWidth).apply {
            // Duration is 0.4ms per extra pixel. A 1500px cover on a 1080px screen gives 420 × 0.4
            // = 168ms.
            duration = ((curWidth - normalWidth) * 0.4f).toLong()
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                try {
                    binding.basicInfo.ivGameCover.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        width = it.animatedValue as Int
                    }
                } catch (e: CancellationException) {

                }
            }
            start()
        }.let {
            // Kept so zoomCover and releaseCover can see that an animation is running and leave it
            // alone.
            releaseCoverAnim = it
        }
    }

    private fun initViewPager() {
        // The adapter and the tab listener below hold this same list instance, so later updates
        // change it in place rather than replacing it.
        val tabTitles =
            arrayListOf(
                GameDetailTab(getString(R.string.createParty_detail), GameDetailTabAdapter.PAGE_GAME_INFO),
                GameDetailTab(getString(R.string.homePage_join_party), GameDetailTabAdapter.PAGE_PLAY_ROOM)
            )

        binding.basicInfo.tlGameDetail.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabSelected(tab)
                // The refresh button shows only on tabs other than the game info page.
                binding.basicInfo.tvRefresh.isVisible =
                    tabTitles[tab?.position ?: 0].type != GameDetailTabAdapter.PAGE_GAME_INFO
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Removing the custom view returns the tab to its default text styling, undoing
                // setTabSelected.
                tab?.customView = null
                removeTabLongClick(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        val adapter = GameDetailTabAdapter(this, gameId, tabTitles)
        binding.viewpager.adapter = adapter
        // The mediator titles each tab from tabTitles at the same position and disables its
        // long-press tooltip.
        TabLayoutMediator(binding.basicInfo.tlGameDetail, binding.viewpager) { tab, position ->
            tab.text = tabTitles[position].title
            removeTabLongClick(tab)
        }.attach()

        // Refills the shared list with the same two tabs on each emission before handing the data,
        // list and adapter to TabsLoadedHandler.
        viewModel.gameData.observe(viewLifecycleOwner) { gameData ->
            tabTitles.clear()
            tabTitles.add(
                GameDetailTab(
                    getString(R.string.createParty_detail),
                    GameDetailTabAdapter.PAGE_GAME_INFO
                )
            )
            tabTitles.add(
                GameDetailTab(
                    getString(R.string.homePage_join_party),
                    GameDetailTabAdapter.PAGE_PLAY_ROOM
                )
            )
            TabsLoadedHandler(tabTitles, this, adapter).invoke(gameData)
        }
    }

    private fun setTabSelected(tab: TabLayout.Tab?) {
        // Returns when the fragment is detached, because the styled TextView needs a context.
        if (context == null) return
        val textView = TextView(context)
        textView.setTextAppearance(R.style.Subheading3)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.t1))
        textView.text = tab?.text
        tab?.customView = textView
        removeTabLongClick(tab)
    }

    private fun removeTabLongClick(tab: TabLayout.Tab?) {
        // Stops a long press on the tab from showing its tooltip; tooltipText exists only from API
        // 26, hence the version check.
        tab?.view?.isLongClickable = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tab?.view?.tooltipText = ""
        }
    }

    internal var refreshTime = 0L
    /**
     * Lets only one check-and-match run at a time. A second call while the flag is set returns at
     * once, and the finally block clears it after an early return or an exception.
     */
    val isCheckCreating = AtomicBoolean(false)

    @NetworkCheck
    internal fun createRoom() {
        // The room check and the private room's creation run off the main thread; the squad page opens on Main.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { createRoomFlow(this@GameDetailPageFragment) }
    }

    internal fun startSingleMatch() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            if (!isCheckCreating.compareAndSet(false, true)) return@launch
            try {

                val canCreate = CreateRoomHelper.checkCanCreateRoom(
                    gameId,
                    squadViewModel,
                    matchViewModel,
                    splashViewModel,
                    childFragmentManager,
                    requireActivity() as AppCompatActivity
                )
                if (!canCreate) {
                    return@launch
                }
                // Navigation goes through Main and happens only when the match call reports
                // success.
                val matched = matchViewModel.startSingleMatch(gameId)
                withContext(Dispatchers.Main) {
                    if (matched) {
                        findNavController().navigate(R.id.action_to_gamematch)
                    }
                }
            } finally {
                isCheckCreating.set(false)
            }
        }
    }

    /**
     * Returns the launched Job. The options are built on IO and navigation runs on Main. popUpTo
     * SquadFragment with inclusive false pops back to an existing SquadFragment entry and keeps it
     * beneath the new one.
     */
    internal fun gotoSquadFragment(squadId: String): Job = lifecycleScope.launch(Dispatchers.IO) {
        val option = navOptions {
            anim {
                enter = R.anim.nav_default_enter_anim
                exit = R.anim.nav_default_exit_anim
                popEnter = R.anim.nav_default_pop_enter_anim
                popExit = R.anim.nav_default_pop_exit_anim
            }
            popUpTo(R.id.SquadFragment) {
                inclusive = false
            }
        }
        withContext(Dispatchers.Main) {
            NavHostFragment.findNavController(this@GameDetailPageFragment)
                .navigate(
                    R.id.action_to_squad,
                    bundleOf("squadId" to squadId),
                    option
                )
        }
    }

    private fun setNavBarColor(@ColorInt navBarColor: Int) {
        // Only for devices that have a navigation bar; from API 28 the divider takes the same
        // color so no line shows.
        if (BarUtils.isSupportNavBar()) {
            activity?.let {
                BarUtils.setNavBarColor(it, navBarColor)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    it.window.navigationBarDividerColor = navBarColor
                }
            }
        }
    }

    /**
     * Fixed id reported for this page through AnalyticsPage.
     */
    override val analyticsPanelId: String get() {
        return "game_info"
    }

    companion object {
        /**
         * The detail icon is tagged with this name; another screen must use the same name for the
         * shared icon to animate.
         */
        const val GAME_ICON_TRANSITION_NAME = "game_icon_transition_name"
    }
}
