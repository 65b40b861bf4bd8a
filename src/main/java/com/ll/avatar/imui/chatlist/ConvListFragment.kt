/*
 * Shows the conversation list tab: it inflates the layout, feeds the adapter from the
 * activity-scoped view model's LiveData, and swaps in an empty-state prompt when there are no
 * conversations. A collector on the IM state flow drives the title strip, with animated dots while
 * connecting and a tap-to-retry login loop when disconnected or kicked out. An adapter data
 * observer re-pins the scroll position after rows move or are inserted. A double tap asks the view
 * model for a target row and scrolls there with a distance-dependent smooth scroller. Row clicks,
 * pop-up menu items and the notification guide lead either to the conversation sources held by the
 * view model or to navigation destinations.
 */
package com.ll.avatar.imui.chatlist

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.imui.chat.newfriends.NewFriendsFragmentArgs
import com.ll.avatar.imui.chatlist.data.ConvUIModel
import com.ll.avatar.imui.chatlist.data.ConvUISource
import com.ll.avatar.imui.chatlist.data.NewFriendsSource
import com.ll.avatar.imui.members.MembersFragmentArgs
import com.ll.avatar.imui.utils.ArrowUpPopState
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.imui.utils.PopItemData
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentConvListTabBinding
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.profile.source.NotifySourceID
import com.ll.avatar.mobile.utils.SurveyUtils
import com.ll.avatar.pure_ext.view.hideEmptyView
import com.ll.avatar.pure_ext.view.showEmptyView
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.model.IMState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.abs

class ConvListFragment : Fragment(), AnalyticsPage, GestureDetector.OnDoubleTapListener {
    private val TAG = "ConvListFragment"
    private var binding: FragmentConvListTabBinding by AutoClearedValue()
    /**
     * The cleanup lambda given to the delegate unregisters dataObserver from the adapter it
     * receives, undoing the registration made in initList.
     */
    private var messageAdapter: ConvListAdapter by AutoClearedValue {
        it.unregisterAdapterDataObserver(dataObserver)
    }

    /**
     * Scoped to the activity, so convSources and convListData are shared with other fragments of
     * that activity and outlive this fragment's view.
     */
    private val viewModel: ConvListViewModel by activityViewModels()

    /**
     * Collector started in onResume; it lives in the fragment's lifecycleScope, which outlives
     * pauses, so the old job is cancelled before each relaunch to avoid stacking collectors.
     */
    private var newFriendsJob: Job? = null

    /**
     * The ordinals must match the order of popData in initView, because the pop-up click handler
     * compares the clicked index with these ordinals.
     */
    enum class HomeChatPopItem { CREATE_CHAT, ADD_FRIEND, SCAN }

    /**
     * After a move or insert, the list is re-scrolled so that item 0's top sits offset pixels
     * above the list edge, for example 300px scrolled stays at 300px. The view then keeps its
     * pixel position instead of following the moved rows. Main.immediate runs the block at once
     * when already on the main thread.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
                val offset = binding.messageList.computeVerticalScrollOffset()
                val layoutManager = binding.messageList.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(0, -offset)
            }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
                val layoutManager = binding.messageList.layoutManager as LinearLayoutManager
                // Restores only when the inserted range overlaps the visible window. With rows
                // 3..9 visible, an insert at 5 of 1 row passes (5<=9, 6>3), an insert at 10 fails
                // the first test, and an insert at 0 of 1 row fails the second (1>3 is false).
                if (positionStart <= layoutManager.findLastVisibleItemPosition()
                    && positionStart + itemCount > layoutManager.findFirstVisibleItemPosition()
                ) {
                    val offset = binding.messageList.computeVerticalScrollOffset()
                    layoutManager.scrollToPositionWithOffset(0, -offset)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be assigned first, because every init call below reads it.
        binding = FragmentConvListTabBinding.inflate(inflater, container, false)
        initStatusBar()
        initSurvey()
        initList()
        initView()
        initConnectTimer()

        // Stores this fragment's nav controller in the shared NavUtils field, replacing any
        // earlier value each time the view is created.
        NavUtils.navController = findNavController()

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the guide's visibility is re-evaluated after returning from the
        // settings screen opened by gotoNotificationSetting.
        initNotificationGuide()
    }

    override fun onResume() {
        super.onResume()

        newFriendsJob?.cancel()
        // When singleNotifyFlow returns null, the safe call skips collection and the job ends at
        // once. Otherwise each unread count goes to the NewFriends source, but only if one is
        // registered and is a NewFriendsSource.
        newFriendsJob = lifecycleScope.launch {
            ProfileModule.redBadgeManager.singleNotifyFlow(NotifySourceID.NewFriends)?.collectLatest {
                LoggerUtil.debug(TAG, "NewFriends unreadCount: $it")
                (viewModel.convSources[ConvUISource.NewFriends] as? NewFriendsSource)?.refreshItem(it)
            }
        }
    }

    private fun initSurvey() {
        // Initial visibility comes from SurveyUtils. Tapping the layout opens the survey, and
        // tapping close hides it and records a flag through SurveyUtils.
        if (SurveyUtils.showConvSurveyFactor()) {
            binding.surveyLayout.visibility = View.VISIBLE
        } else {
            binding.surveyLayout.visibility = View.GONE
        }
        binding.surveyLayout.setOnClickListener {
            SurveyUtils.gotoSurvey(this)
        }
        binding.surveyCloseText.setOnClickListener {
            binding.surveyLayout.visibility = View.GONE
            SurveyUtils.setConvCloseSurveyFlag()
        }
    }

    private fun initList() {
        // A long click goes to the source whose key equals item.sourceId. If no source has that
        // id, nothing happens.
        messageAdapter = ConvListAdapter(this) { pos, item ->
            viewModel.convSources[item.sourceId]?.dataLongClicked(this, pos, item)
        }

        messageAdapter.registerAdapterDataObserver(dataObserver)
        binding.messageList.adapter = messageAdapter
        viewModel.convListData.observe(viewLifecycleOwner) {
            // On a null or empty list, the empty view offers a button that opens the new-friends
            // screen. submitList is still called with the same value in both branches.
            if (it.isNullOrEmpty()) {
                showEmptyView(
                    binding.convListContainer,
                    R.string.im_con_empty,
                    R.drawable.svg_kiwi,
                    getString(R.string.addFriend_add_friend)
                ) {
                    findNavController().navigate(
                        R.id.navigation_new_friends,
                        NewFriendsFragmentArgs(1, true).toBundle(),
                        NavUtils.navOptions
                    )
                }
            } else {
                hideEmptyView(binding.convListContainer)
            }
            messageAdapter.submitList(it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each new state first clears the title's click listener, so the retry tap only exists
            // in the disconnected and kicked-out states. States not listed leave the previous text
            // untouched.
            LLTIMModuleLocator.get().stateFlow.collectLatest {
                binding.rlMessageTitle.setOnClickListener(null)
                when (it) {
                    IMState.STATE_LOGIN, IMState.STATE_CONNECTING -> {
                        binding.statusTipText.text = getString(R.string.chatlist_connecting)
                        binding.statusDotText.visibility = View.VISIBLE
                    }

                    IMState.STATE_KICKED_OUT, IMState.STATE_DISCONNECTED -> {
                        binding.statusTipText.text = getString(R.string.chatlist_no_network)
                        binding.statusDotText.visibility = View.GONE
                        binding.rlMessageTitle.setOnClickListener(object : View.OnClickListener {
                            @SingleClick
                            override fun onClick(v: View?) {
                                // Starts the retry loop. A second tap while it runs returns early
                                // because of the imLogin flag.
                                loginIMServer()
                            }

                        })

                    }

                    IMState.STATE_PULL_CONV -> {
                        binding.statusTipText.text = getString(R.string.chatlist_getting_chatlist)
                        binding.statusDotText.visibility = View.VISIBLE
                    }

                    IMState.STATE_PULL_CONV_DONE,
                    IMState.STATE_PULL_CONV_ERROR, IMState.STATE_LOGIN_SUCCESS -> {
                        binding.statusTipText.text = ""
                        binding.statusDotText.visibility = View.GONE
                    }
                    else -> {}
                }
            }
        }
        // Computed once when the list is set up. Example: with a 2000px screen, density 3 and a
        // 72px status bar, topH = 144+72 = 216, the bottom bar is 222 and contentH = 1562.
        var topH = ConvertUtils.dp2px(48f) + BarUtils.getStatusBarHeight()
        val bottomNavBarHeight = ConvertUtils.dp2px(74f)
        var contentH = ScreenUtils.getScreenHeight() - topH - bottomNavBarHeight
        binding.messageList.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)

                val position = parent.getChildAdapterPosition(view)
                val layoutManager = binding.messageList.layoutManager as LinearLayoutManager
                val itemCount = layoutManager.itemCount
                // Estimates total height as if every row were 74dp. Continuing the example, 22
                // rows give 22*222 = 4884 > 1562, so the last row gets 222+90 = 312px of bottom
                // space, while 5 rows (1110) get none.
                var itemH = ConvertUtils.dp2px(74f)
                var contactHeight = itemCount * itemH
                // 列表超出可视高度时，给最后一项留出底部导航栏的空间
                if ((itemCount > 0) && contactHeight > contentH && (position == itemCount - 1)) {
                    outRect.bottom = bottomNavBarHeight + ConvertUtils.dp2px(30f)
                } else {
                    outRect.bottom = 0
                }
            }
        })
    }

    /**
     * Runs in the fragment's lifecycleScope, so it continues after the view is destroyed until the
     * fragment itself is destroyed. It makes up to 100 attempts and stops at the first success.
     */
    private fun loginIMServer() = lifecycleScope.launch {
        if (imLogin) {
            return@launch
        }
        imLogin = true
        var loginResult: Result<*>? = null
        loop@ for (i in 0 until 100) {
            LoggerUtil.info(TAG, "initIMSDK >>> loginIMServer")

            loginResult = LLTIMModuleLocator.get().loginIMServer()

            if (loginResult.isSuccess) {
                LoggerUtil.infoBreadcrumb(TAG, "initIMSDK >>> LoginIMServer Done！")
                break@loop
            } else {
                LoggerUtil.errorBreadcrumb(
                    TAG, "initIMSDK >>> LoginIMServer fail for ${i + 1} times."
                )
            }
            // The wait after a failed attempt grows by one second per attempt and is capped at
            // 15s: 1s, 2s, … 15s, then 15s for each later attempt.
            val interval = ((i + 1) * 1000L).coerceAtMost(15_000L)
            delay(interval)
        }

        // loginResult holds only the last attempt, so the error is reported once, after all
        // attempts have failed.
        if (loginResult?.isFailure == true) {
            LoggerUtil.reportErrorMsg(TAG, "initIMSDK >>> LoginIMServer failed.")
        }
        imLogin = false
    }

    /**
     * True while a login loop is running. It is read and written only inside lifecycleScope
     * coroutines.
     */
    private var imLogin = false

    /**
     * Loops until the view's lifecycle scope is cancelled when the view is destroyed.
     */
    private fun initConnectTimer() = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
        while (true) {
            if (binding.statusDotText.isVisible) {
                // Uses wall-clock seconds modulo 3, so the dots cycle 1, 2, 3 about once per
                // second: second 7 gives 1 and shows "..". The text is updated only while the dots
                // are visible.
                val count = (System.currentTimeMillis() / 1000L) % 3L
                binding.statusDotText.text = when (count) {
                    0L -> "."
                    1L -> ".."
                    else -> "..."
                }
            }
            delay(1000L)
        }
    }

    private fun initView() {
        // The order here is what maps each index to HomeChatPopItem, for example index 2 is SCAN.
        val popData = listOf(
            PopItemData("发起聊天", com.ll.avatar.rn.R.string.svg_chatpage),
            PopItemData("添加好友", com.ll.avatar.rn.R.string.svg_addfriends),
            PopItemData("扫一扫", com.ll.avatar.rn.R.string.svg_scan)
        )
        val arrowUpPopState =
            ArrowUpPopState(list = popData) { i: Int, popItemData: PopItemData ->
                // 处理PopItem的点击事件
                if (i == HomeChatPopItem.CREATE_CHAT.ordinal) {
                    // Opens the members screen with the CREATE_CONVERSATION argument.
                    val bundle = MembersFragmentArgs(
                        "CREATE_CONVERSATION",
                        0
                    ).toBundle()
                    findNavController().navigate(
                        R.id.membersFragment,
                        bundle,
                        NavUtils.navOptions
                    )
                } else if (i == HomeChatPopItem.ADD_FRIEND.ordinal) {
                    findNavController().navigate(
                        R.id.navigation_new_friends,
                        NewFriendsFragmentArgs(1, true).toBundle(),
                        NavUtils.navOptions
                    )
                } else if (i == HomeChatPopItem.SCAN.ordinal) {
                    findNavController().navigate(
                        R.id.qrCodeScanFragment,
                        bundleOf(),
                        NavUtils.navOptions
                    )
                }
            }

        // The pop-up is anchored below the addFriend view, and its items act through
        // arrowUpPopState.
        binding.addFriend.setOnClickListener {
            DialogUtils.showArrowUpPopupWindow(requireContext(), binding.addFriend, arrowUpPopState)
        }

        binding.contacgImage.setOnClickListener {
            findNavController().navigate(
                R.id.contactFragment,
                null,
                NavUtils.navOptions
            )
        }
    }

    private fun smoothScrollTo(position: Int, firstVisibleItemPosition: Int) {
        // Does nothing when the fragment is detached (no context) or the list has no layout
        // manager.
        context?.let { ctx ->
            binding.messageList.layoutManager?.let { layoutManager ->
                val linearSmoothScroller =
                    TopSmoothScroller(
                        ctx,
                        abs(firstVisibleItemPosition - position)
                    )
                linearSmoothScroller.targetPosition = position
                layoutManager.startSmoothScroll(linearSmoothScroller)
            }
        }
    }

    private fun initStatusBar() {
        val statusBarHeight = BarUtils.getStatusBarHeight()
        // Sizes the spacer view to the system status bar height, so the content below starts under
        // the bar.
        binding.statusBar.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight)
    }

    private fun initNotificationGuide() {
        // The helper decides visibility. Closing hides the guide and calls resetGuideFlag.
        val isShow = ConvNotificationGuideHelper.showNotificationGuide(requireContext())
        binding.clNotificationGuide.root.isVisible = isShow
        binding.clNotificationGuide.root.setOnClickListener {
            gotoNotificationSetting()
        }
        binding.clNotificationGuide.tvOpenNotificationGuide.setOnClickListener {
            gotoNotificationSetting()
        }
        binding.clNotificationGuide.tvCloseNotificationGuide.setOnClickListener {
            binding.clNotificationGuide.root.isVisible = false
            ConvNotificationGuideHelper.resetGuideFlag()
        }
    }

    @SingleClick
    private fun gotoNotificationSetting() {
        val intent = Intent()
        val pkg = requireContext().packageName
        // Picks a settings screen by API level. Level 26 and up uses the public
        // notification-settings action with EXTRA_APP_PACKAGE. Levels 21–25 use the same action
        // string with app_package and app_uid extras. Older devices fall back to the app-details
        // screen addressed by a package Uri.
        when {
            // android 8.0引导
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg)
            }
            // android 5.0-7.0
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", pkg)
                intent.putExtra("app_uid", requireContext().applicationInfo.uid)
            }

            // 其他
            else -> {
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", pkg, null)
            }
        }
        // NEW_TASK makes the settings screen start as its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Dispatches a row tap to the source whose key equals convBean.sourceId. If no source matches,
     * nothing happens.
     */
    fun itemClick(view: View, convBean: ConvUIModel) {
        viewModel.convSources[convBean.sourceId]?.dataClicked(this, convBean)
    }

    override val analyticsPanelId: String get() {
        return ""
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        // Returns false before the fragment is created, leaving the event unconsumed.
        if (lifecycle.currentState <= Lifecycle.State.INITIALIZED) {
            return false
        }
        // Dispatchers.Main posts the block rather than running it inline, so the positions are
        // read after the current event finishes.
        lifecycleScope.launch(Dispatchers.Main) {
            val layoutManager = binding.messageList.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val firstCompletelyVisiblePosition =
                (binding.messageList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            val lastCompletelyVisiblePosition =
                (binding.messageList.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            // The target comes from the first visible and last completely visible rows. The speed
            // distance is measured from the first completely visible row instead: from row 3 to 12
            // is 9 rows.
            val newPosition = viewModel.computeScrollPosition(
                firstVisibleItemPosition,
                lastCompletelyVisiblePosition
            )

            smoothScrollTo(newPosition, firstCompletelyVisiblePosition)
        }
        return true

    }

    /**
     * Not consumed; only the double tap itself is handled here.
     */
    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return false
    }

    /**
     * Not consumed, so single taps are left to other handlers.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return false
    }

    /**
     * SNAP_TO_START aligns the target row's start with the list's start on either axis.
     * offsetPosition is the row distance chosen in smoothScrollTo.
     */
    class TopSmoothScroller(context: Context?, private val offsetPosition: Int) :
        LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }

        /**
         * The returned value is milliseconds per pixel, so a larger value means slower per-pixel
         * travel. With a base of 0.05 ms/px, a distance of 1 gives 0.3, 2 gives 0.15, 3 to 10 give
         * 0.1, and more than 10 keeps 0.05.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return when {
                // 相距 <= 2 个条目   设置超级快
                offsetPosition <= 2 -> super.calculateSpeedPerPixel(displayMetrics) * 6 / offsetPosition

                // 2 个条目 < 相距 <= 10 个条目 设置快速滚动
                offsetPosition <= 10 -> super.calculateSpeedPerPixel(
                    displayMetrics
                ) * 2

                // 正常速度  > 10 个条目
                else -> super.calculateSpeedPerPixel(displayMetrics)
            }
        }
    }
}
