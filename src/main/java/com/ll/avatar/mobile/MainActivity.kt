/*
 * MainActivity is the home screen and runs the app's main navigation graph, with a custom bottom
 * bar, a floating squad window, a message panel, an invite panel and a punishment dialog. onCreate
 * inflates the binding first, then wires navigation, starts the collectors on
 * LoginModule.loginStateFlow and hands any deep link from the launch intent to onCreateDeepLink.
 * onResume and onPause start and cancel the logout listener, and onResume also restarts the
 * keyboard observer and queues the squad panel. Push notifications, external links, the engine
 * language and results from other activities all come in here and are sent on to the nav
 * controller, the Unity services or the SDK. State shared across these paths includes the binding,
 * the floating window, the last locale seen and the date of the last login report.
 */
package com.ll.avatar.mobile

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.PopupMenu
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.galnotra.sdk.LilithSDK
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.ll.apush.APush
import com.ll.apush.APushMessage
import com.ll.avatar.anlytics.ReportBasicInfoHelper
import com.ll.avatar.imui.chatlist.ConvNotificationGuideHelper
import com.ll.avatar.imui.overallmessage.OverallMessageFragment
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.LocaleUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.databinding.ActivityMainBinding
import com.ll.avatar.mobile.databinding.LayoutFloatSquadBinding
import com.ll.avatar.mobile.imrequest.TokenManager
import com.ll.avatar.mobile.invite.CommonInvite
import com.ll.avatar.mobile.invite.InvitePanelFragment
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.login_mgr.LoginState
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.profile.source.NotifySourceID
import com.ll.avatar.mobile.splash.SystemPermissionDialog
import com.ll.avatar.mobile.splash.server.ServerUtils
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.cache.GameTutorialCacheManager
import com.ll.avatar.mobile.ui.base.NavigationPage
import com.ll.avatar.mobile.ui.floating.floatingmanager.FloatingManager
import com.ll.avatar.mobile.ui.floating.floatingutils.FloatPermission
import com.ll.avatar.mobile.ui.floating.floatingwindow.FloatingWindow
import com.ll.avatar.mobile.ui.gameplay.GamePlayActivity
import com.ll.avatar.mobile.ui.invite.InviteNotifyViewHelper
import com.ll.avatar.mobile.ui.reconnect.PunishUtils
import com.ll.avatar.mobile.unity.UnityClientActivity
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.unity.model.UnityPlayingGame
import com.ll.avatar.mobile.unity.utils.AudioControlUtils
import com.ll.avatar.mobile.utils.AdjustReport
import com.ll.avatar.mobile.utils.AppManager
import com.ll.avatar.mobile.utils.DateUtils
import com.ll.avatar.mobile.utils.FlavorUtils
import com.ll.avatar.mobile.utils.LocaleHelper
import com.ll.avatar.mobile.utils.LocaleModel
import com.ll.avatar.mobile.utils.ReconnectHelper
import com.ll.avatar.mobile.utils.deeplink.DeepLinkHandler
import com.ll.avatar.mobile.utils.keyboard.KeyboardHeightProvider
import com.ll.avatar.mobile.video.MainViewModel
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.ui.demo.AlertDialogFragment
import com.ll.avatar.ui.demo.AlertDialogStyle
import androidx.compose.ui.text.style.TextAlign
import com.ll.avatar.ui.utils.ToastUtils
import com.ll.avatar.rn.RnManager
import org.json.JSONObject
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Unity client activity that also takes React Native back-button calls and reports its navigation
 * stack through NavigationPage.
 */
class MainActivity : UnityClientActivity(), DefaultHardwareBackBtnHandler, NavigationPage {
    companion object {
        private const val TAG = "MainActivity"
        /**
         * Per-user key for the friends-tab guide dot; refreshGuideDot reads it with a default of
         * true, and opening contactFragment writes false.
         */
        private const val FRIEND_RED_DOT = "friend_red_dot"
        /**
         * Per-user key for the "me" tab guide dot; this class only reads it, with a default of
         * true.
         */
        const val ME_RED_DOT = "me_red_dot"
    }

    /**
     * Set in onCreate before any other step touches the views; getNavigationBarHeight checks
     * isInitialized so it can be called earlier.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * Stays null until initFloatSquad runs; a non-null value makes later calls to initFloatSquad
     * return at once, and onDestroy hides the window.
     */
    private var floatingSquadWindow: FloatingWindow? = null
    /**
     * When true, initSquadBottomPanel skips adding the squad panel, which guards against adding it
     * again on each onResume.
     */
    internal var initedBottomPanel = false
    /**
     * Started in onResume and cancelled in onPause, so logout navigation only reacts while the
     * activity is resumed.
     */
    private var logoutJob: Job? = null
    /**
     * The last locale seen by the observer in onStart; it is null until the first emission, so
     * that first value is stored without a recreate.
     */
    private var mCurLocalModel: LocaleModel? = null
    //默认没有toast提示音量开启
    private var showedVolumeToast: Boolean = false
    private val squadViewModel: SquadViewModel by viewModels()
    private val mainViewModel: MainViewModel by viewModels()
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Time of the last day-change check that fired; checkLoginReport compares the current time to
     * it every 10 seconds.
     */
    private var mCheckLoginTime = Date()
    /**
     * Compared with the request code in the deprecated onActivityResult to refresh the
     * floating-window permission state.
     */
    private val floatPermissionRequestCode = 100
    /**
     * Lazy, so the first read must come after setContentView has put the nav host in the layout.
     */
    val navController: NavController by lazy {
        findNavController(R.id.nav_host_fragment_activity_main)
    }

    /**
     * Duration in milliseconds of the slide-down in hideNavigationBarWithAnim.
     */
    private val navigationAnimDuration = 300L

    /**
     * The order matters: the OzoneLayer check runs before super.onCreate restores fragments, and
     * the binding is set before every init step that uses views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        LoggerUtil.info(TAG, "onCreate start")
        // Runs before super.onCreate so that a recreation with an uninitialised OzoneLayer
        // triggers a restart before restored fragments can use it.
        ensureOzoneLayer(savedInstanceState)
        LoggerUtil.debug(TAG, "onCreate before super.onCreate")
        super.onCreate(savedInstanceState)
        LoggerUtil.debug(TAG, "onCreate after super.onCreate")
        //初始化页面
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Repeated in onStart and onConfigurationChanged so the Lua module always points at the
        // current activity instance.
        LuaModule.get().refreshContainerActivity(this)
        initialize()
        initBottomNavigation()
        initStatusBar()
        initPunishDialog()
        com.ll.avatar.mobile.ui.invite.InviteCheckInterceptor(this) // watches the login flow for the invite code gate
        //登录总流程
        lifecycleScope.launch(Dispatchers.IO) {
            // collectLatest cancels the handler for the previous login state if a new state comes
            // in while it is still running; the handler starts on the IO dispatcher.
            LoginModule.get().loginStateFlow.collectLatest(
                loginStateCollector(activity = this@MainActivity)
            )
        }
        // Runs on the main dispatcher and stays suspended for as long as the filtered login flow
        // keeps emitting.
        lifecycleScope.launch {
            loadOnCreateData()
        }
        //初始化Deep link: read from the main queue, once ON_CREATE has registered the invite gate's processor
        lifecycleScope.launch(Dispatchers.Main) {
            // initDeepLink reads the current intent; a null processor means there was no path, and
            // nothing is handed on.
            handleDeepLinkProcessor(processor = initDeepLink(), activity = this@MainActivity)
        }
        // Wires the audio-control forwarding and the one-time mute toast.
        initSmapEvent()
    }

    /**
     * Called from each onResume, so several of these coroutines may wait at once; each waits for
     * the first STATE_LOGIN, then rechecks finishing, destroyed and initedBottomPanel before it
     * adds the panel.
     */
    internal fun initSquadBottomPanel() {
        lifecycleScope.launch {
            //等待登录流程走完
            LoginModule.get().loginStateFlow.filter { it == LoginState.STATE_LOGIN }.first()
            //页面如果关闭就不再继续
            if (isFinishing || isDestroyed || initedBottomPanel) return@launch
            withContext(Dispatchers.Main) {
                addSquadBottomPanel(this@MainActivity)
            }
        }
    }

    /**
     * 登录总流程: each login state goes to onLoginStateChanged.
     */
    private fun loginStateCollector(activity: MainActivity): suspend (LoginState) -> Unit = {
        activity.onLoginStateChanged(it)
    }

    /**
     * On STATE_LOGIN (from onLoginStateChanged): the pages' startup tasks.
     */
    internal suspend fun loginSuccessMain() {
        // Delegates to runStartupTasks with this activity as the host.
        runStartupTasks(this)
    }

    /**
     * After each login: the IM config, the engine volumes and the re-login listener.
     */
    private suspend fun loadOnCreateData() = coroutineScope {
        // For each emission of the filtered login flow, three child coroutines start in parallel
        // and collect does not wait for them; children from an earlier emission are not cancelled
        // when a new one arrives.
        LoginStateFilterFlow(LoginModule.get().loginStateFlow).collect {
            launch { refreshTimConfig() }
            launch { initAudioVolumes() }
            launch { reLoginListener() }
        }
    }

    /**
     * A null processor means the intent carried no deep link, so nothing is run.
     */
    private suspend fun handleDeepLinkProcessor(processor: DeepLinkHandler.DeepLinkProcessor?, activity: MainActivity) {
        processor?.let { activity.onCreateDeepLink(it) }
    }

    /**
     * Closes the keyboard height provider; observeKeyboard opens a new one on the next onResume.
     */
    override fun onStop() {
        keyboardHeightProvider?.close()
        super.onStop()
    }

    /**
     * Hides the floating squad window so it does not outlive the activity that created it.
     */
    override fun onDestroy() {
        LoggerUtil.debug(TAG, "onDestroy")
        floatingSquadWindow?.hide()
        super.onDestroy()
    }

    /**
     * After state restore, restarts the app if AppManager reports it is not initialised.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        ensureRequest()
    }

    /**
     * Android calls this only for configuration changes the activity handles itself, so the Lua
     * container is refreshed with the same instance.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        LoggerUtil.debug(TAG, "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
        LuaModule.get().refreshContainerActivity(this)
    }

    /**
     * Replaces the message container with a new OverallMessageFragment; commitNowAllowingStateLoss
     * runs the transaction at once and tolerates state that has already been saved.
     */
    internal fun initMessagePanel() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.messageContainerView, OverallMessageFragment().apply {
                // A tap does nothing when the message has no convKey or no page fragment is found;
                // otherwise the chat dialog opens on the current page and cb runs from the
                // dialog's callback.
                this.onTapChatMessage = { msg, cb ->
                    if (msg.convKey != null) {
                        currentFragment?.let {
                            DialogUtils.showChatDialog(it, msg.convKey, msg.name) {
                                cb?.invoke()
                            }
                        }
                    }
                }
            }).commitNowAllowingStateLoss()
    }

    //获取当前显示的Fragment
    private val currentFragment: Fragment?
        get() {
            // Takes the first child of the nav host's fragment manager as the page on screen; it
            // is null when the nav host fragment is not found.
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
            return navHostFragment?.childFragmentManager?.fragments?.first()
        }

    //监听音量开启事件
    private fun initSmapEvent() {
        // Hands the application context to the Lua module for audio-control forwarding; the flow
        // observed below comes from the same module.
        LuaModule.get().setAudioControlForward(applicationContext)
        //监听音效成功开启事件
        val data = LuaModule.get().audioControlFlow.asLiveData()
        // On each audio-control event, the toast is shown only if the music volume is 0 and it has
        // not been shown yet; the flag is set first, so it appears at most once per activity
        // instance.
        data.observe(this) {
            val musicVolume = AudioControlUtils.getMusicVolume(applicationContext)
            if (musicVolume == 0 && !showedVolumeToast) {
                showedVolumeToast = true
                ToastUtils.normal(
                    applicationContext,
                    getString(R.string.friend_suggest_open_volume)
                )
            }
        }
    }


    /**
     * Token, language and device id are read at call time, so a later change is only picked up
     * when this is called again.
     */
    internal fun initRN() {
        val token: String = TokenManager.getToken()
        val language: String = ReportBasicInfoHelper.localeString
        RnManager.config(
            token,
            ServerUtils.getServerConfig().gqlSvr,
            language,
            ReportBasicInfoHelper.deviceId
        )
    }

    /**
     * 确保OzoneLayer已正确初始化，若savedInstanceState非空且OzoneLayer未初始化，则重启应用
     *
     * @param savedInstanceState 实例状态信息，用于判断是否需要重启
     */
    private fun ensureOzoneLayer(savedInstanceState: Bundle?) {
        // A null savedInstanceState means a fresh start, and the check is skipped; only a
        // recreation from saved state can trigger a restart.
        LoggerUtil.info(TAG, "ensureOzoneLayer")
        savedInstanceState?.let {
            LoggerUtil.info(TAG, "savedInstanceState: $it")
            //未初始化，重启app
            if (!OzoneLayer.isInitialized()) {
                LoggerUtil.info(TAG, "OzoneLayer is not initialized, restart app")
                AppManager.restartApp()
            }
        }
    }

    /**
     * Called after onRestoreInstanceState; restarts the app when AppManager is not initialised.
     */
    fun ensureRequest() {
        //未初始化，重启app
        if (!AppManager.isInitialized()) {
            AppManager.restartApp()
        }
    }

    /**
     * Sets the default window background, starts the day-change login report and attaches the
     * invite notification helper to the nav controller and the invite stub.
     */
    private fun initialize() {
        //默认背景
        window?.decorView?.background =
            ColorDrawable(ColorUtils.getColor(R.color.c1_1))
        checkLoginReport()
        //InviteNotify
        InviteNotifyViewHelper(
            this,
            findNavController(R.id.nav_host_fragment_activity_main),
            binding.stubInviteNotify,
        )
    }

    /**
     * Idempotent through initFloatSquad's null check on the window field.
     */
    internal fun initFloatingWindow() {
        initFloatSquad()
    }

    /**
     * Creates the window once, sets up the tutorial cache in this activity's scope, then preloads
     * tutorials whenever the squad's game changes.
     */
    private fun initFloatSquad() {
        if (floatingSquadWindow != null) return
        val context: Context = this
        val squadBinding = LayoutFloatSquadBinding.inflate(LayoutInflater.from(context))
        floatingSquadWindow = FloatingManager.getInstance().floatingSquad.initFloatingWindow(
            this,
            squadBinding.root
        )
        //加载当前小队教程缓存
        GameTutorialCacheManager.setup(context, lifecycleScope)
        //监听游戏编号变化
        SquadModule.get().squadGameFlow.asLiveData().observe(this) { gameInfo ->
            val squadStatus = squadViewModel.squadData.value?.data?.squadState
            // Preload happens only when the squad is waiting or playing, gameInfo is non-null and
            // it has a gameId; for example, a PLAYING squad with gameId "g1" preloads "g1", while
            // an idle squad preloads nothing.
            if ((squadStatus == SquadState.TEAM_STATUS_WAITING || squadStatus == SquadState.TEAM_STATUS_PLAYING) && gameInfo != null) {
                //预加载游戏教程
                gameInfo.gameId?.let { GameTutorialCacheManager.preload(it) }
            }
        }
    }

    /**
     * Closes any earlier provider before making a new one, so repeated onResume calls never leave
     * two providers running.
     */
    private fun observeKeyboard() {
        keyboardHeightProvider?.close()
        keyboardHeightProvider = KeyboardHeightProvider(this).also {
            it.setKeyboardHeightObserver(KeyboardHeightForwarder())
            it.start()
        }
    }

    /**
     * 定时检查日期，跨天时上报角色登录
     */
    private fun checkLoginReport() {
        //每隔10s检查一次
        lifecycleScope.launch(Dispatchers.IO) {
            // Loops until lifecycleScope is cancelled at destroy. For example, if mCheckLoginTime
            // is 23:59:55 on day 1 and the check at 00:00:05 finds day 2, a Rolelogin event is
            // sent and mCheckLoginTime moves to the new time; the first report therefore comes at
            // the first day change after launch, not at launch.
            repeat(Int.MAX_VALUE) {
                val curDate = Date()
                val convStamp = DateUtils.localToUTCCal(mCheckLoginTime)
                val localStamp = DateUtils.localToUTCCal(curDate)
                if (!DateUtils.equalOfDay(convStamp, localStamp)) {
                    //日期变成第二天
                    AdjustReport.reportWithRoleInfo(AdjustReport.Companion.AdjustEvent.Rolelogin)
                    mCheckLoginTime = curDate
                }
                // A 10-second delay, so a day change is reported at most about 10 seconds late.
                delay(10000)
            }
        }
    }

    /**
     * Result code 102 opens squadFragment with the bottom-enter animation unless it is already
     * current. A null current destination also navigates, so 102 while on the home tab navigates,
     * and 102 while on squadFragment does nothing.
     */
    override fun onActivityResult(result: ActivityResult) {
        val destinationId = navController.currentDestination?.id
        if (result?.resultCode == 102 && (destinationId == null || destinationId != R.id.squadFragment)) {
            navController.navigate(
                R.id.squadFragment, null, NavUtils.navBottomEnterOptions
            )
        }
    }

    /**
     * True only for the eight listed destinations, which share the screen with the Unity view; all
     * other destinations keep events from Unity.
     */
    override fun dispatchEventToUnity(): Boolean {
        return when (navController.currentDestination?.id) {
            R.id.contactFragment,
            R.id.userAvatarFragment,
            R.id.navigation_home_tab,
            R.id.squadFragment,
            R.id.dressMainFragment,
            R.id.navigation_user_page_tab,
            R.id.squadFocusFragment,
            R.id.navigation_user_page,
            -> true

            else -> false
        }
    }

    /**
     * Shows the nav view, its touch mask and the bottom background together; the destination
     * listener calls this for the four top-level tabs.
     */
    fun showNavigationBar() {
        binding.navView.visibility = View.VISIBLE
        binding.bottomMaskView.visibility = View.VISIBLE
        binding.bottomLinearView.visibility = View.VISIBLE
    }

    /**
     * clearAnimation first drops any slide-down that is still running, whose fillAfter would
     * otherwise keep the bar translated.
     */
    fun hideNavigationBar() {
        binding.navView.clearAnimation()
        binding.navView.visibility = View.GONE
        binding.bottomMaskView.visibility = View.GONE
        binding.bottomLinearView.visibility = View.GONE
    }

    /**
     * Slides navView down by its own full height (the end Y of 1f is relative to self) over 300
     * ms; fillAfter holds it there until onAnimationEnd clears the animation and hides all three
     * views, while the mask and background stay visible until then.
     */
    fun hideNavigationBarWithAnim() {
        binding.navView.clearAnimation()
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            1f
        ).apply {
            duration = navigationAnimDuration
            fillAfter = true
        }
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                binding.navView.clearAnimation()
                binding.navView.visibility = View.GONE
                binding.bottomMaskView.visibility = View.GONE
                binding.bottomLinearView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        binding.navView.startAnimation(animation)
    }

    /**
     * Returns 0 before the binding is set; before the first layout pass the view's height is also
     * 0.
     */
    fun getNavigationBarHeight() = if (::binding.isInitialized) binding.navView.height else 0

    /**
     * Applies the same alpha to the nav view, the mask and the background so they fade as one.
     */
    fun setNavigationAlpha(alpha: Float) {
        binding.bottomLinearView.alpha = alpha
        binding.bottomMaskView.alpha = alpha
        binding.navView.alpha = alpha
    }

    /**
     * Links the custom bottom bar to the nav controller, adds double-tap forwarding to each tab
     * and sets bar visibility and the floating squad per destination.
     */
    private fun initBottomNavigation() {
        val navController = findNavController(R.id.nav_host_fragment_activity_main)
        // The PopupMenu has no anchor and is never shown; it only inflates bottom_nav_menu into a
        // Menu for setupWithNavController.
        val popupMenu = PopupMenu(this@MainActivity, null)
        popupMenu.inflate(R.menu.bottom_nav_menu)
        val menu = popupMenu.menu
        binding.navView.setupWithNavController(menu, navController)
        val doubleTapGestureDetector = GestureDetector(this,
            object : GestureDetector.SimpleOnGestureListener() {
                // A double tap on any tab goes to the nav host's primary navigation fragment only
                // if it implements OnDoubleTapListener; otherwise it returns false.
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    val currentFragment =
                        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
                    return currentFragment?.childFragmentManager?.primaryNavigationFragment?.let {
                        if (it is GestureDetector.OnDoubleTapListener) it.onDoubleTap(e) else false
                    } ?: false
                }
            })
        // Tabs whose view is null get no touch listener; for the others, when the detector reports
        // an event as handled, the tab's own touch handling does not get it.
        for (i in 0 until menu.size()) {
            val navTabView: View? = binding.navView.getTabViewAt(i)
            navTabView?.setOnTouchListener { _, motionEvent ->
                doubleTapGestureDetector.onTouchEvent(motionEvent)
            }
        }
        // The bar and the global invite visibility are shown only on the home, conversation list,
        // contacts and user page tabs; every other destination hides both.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.navigation_home_tab || destination.id == R.id.navigation_conv_list || destination.id == R.id.contactFragment || destination.id == R.id.navigation_user_page_tab) {
                showNavigationBar()
                // postValue delivers on the main thread later, and if several posts land before
                // delivery, only the latest value is seen.
                CommonInvite.globalVisiableLiveData.postValue(true)
            } else {
                hideNavigationBar()
                CommonInvite.globalVisiableLiveData.postValue(false)
            }
            when (destination.id) {
                R.id.contactFragment -> {
                    // Visiting contacts clears the friend guide dot for this user, and
                    // refreshGuideDot then redraws both dots.
                    ProfileModule.mmkvWithLoginUser.encode(FRIEND_RED_DOT, false)
                    refreshGuideDot()
                }

                R.id.navigation_home_tab -> {
                    // On the home tab, the permission dialog opens only while LoginModule's
                    // one-shot flag is set.
                    showSystemPermissionDialog()
                }
            }
            //小队相关页面隐藏悬浮小队
            FloatingManager.getInstance().floatingSquad.isInHideFloatSquadFlow.value =
                when (destination.id) {
                    com.ll.avatar.mobile.R.id.squadFragment,
                    com.ll.avatar.mobile.R.id.squadFocusFragment,
                    com.ll.avatar.mobile.R.id.singleMatchFragment,
                    com.ll.avatar.mobile.R.id.matchConfirmFragment,
                    com.ll.avatar.mobile.R.id.squadNameChangeFragment,
                    com.ll.avatar.mobile.R.id.squadJoinPurviewChangeFragment,
                    com.ll.avatar.mobile.R.id.squadSettingFragment,
                    -> true

                    else -> false
                }
        }

        //观察底部导航栏交互操作
        mainViewModel.showNavView.observe(this) { bool ->
            val curDest: NavDestination? =
                findNavController(R.id.nav_host_fragment_activity_main).currentDestination
            // showNavView changes the bar only while the home tab is current; on other
            // destinations the value is ignored, and bottomLinearView is never toggled here.
            if (curDest != null && curDest.id == R.id.navigation_home_tab) {
                binding.navView.isVisible = bool
                binding.bottomMaskView.isVisible = bool
            }
        }

        //底部导航栏遮罩，拦截触摸事件
        binding.bottomMaskView.setOnTouchListener { _, _ ->
            true
        }
        // Tab clicks go to BottomNavTabSelector, set after setupWithNavController.
        binding.navView.setOnItemClickListener(BottomNavTabSelector)
    }

    /**
     * Makes the status bar transparent and asks for light-mode (dark) status bar icons.
     */
    private fun initStatusBar() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
    }

    /**
     * Each call replaces logoutJob with a new coroutine; the cancel in onPause keeps two from
     * overlapping.
     */
    private fun initLogoutEvent() {
        logoutJob = lifecycleScope.launch {
            LoginModule.get().doOnLogout(logoutNavigator(this@MainActivity))
        }
    }

    private fun removeLogoutEvent() {
        logoutJob?.cancel()
    }

    override fun onResume() {
        LoggerUtil.debug(TAG, "onResume")
        super.onResume()
        // Posts true again only when the value is already true, so observers are told again on
        // each resume.
        if (FlavorUtils.pspLiveData.value == true) {
            FlavorUtils.pspLiveData.postValue(true)
        }
        //校验悬浮窗权限
        FloatingManager.getInstance().havePermissionFlow.value =
            FloatPermission.isHavePermission(this)
        // Clears all notifications from the current push receiver whenever the activity resumes;
        // nothing happens when there is no receiver.
        APush.currentReceiver()?.clearAllNotifications(applicationContext)
        initLogoutEvent()
        observeKeyboard()
        //设置小队导航
        initSquadBottomPanel()
        //更新通知开启状态
        ConvNotificationGuideHelper.updateNotificationEnabled(this)
    }

    /**
     * Cancels the logout listener started in onResume.
     */
    override fun onPause() {
        LoggerUtil.debug(TAG, "onPause")
        super.onPause()
        removeLogoutEvent()
    }

    /**
     * Refreshes the Lua container and re-registers the locale observer, since onStart can run many
     * times.
     */
    override fun onStart() {
        LoggerUtil.debug(TAG, "onStart")
        super.onStart()
        LuaModule.get().refreshContainerActivity(this)
        //监听App国际化事件
        LocaleHelper.getCurrentLocaleData().removeObservers(this)
        LocaleHelper.getCurrentLocaleData().observe(this) {
            //语言变更
            val oldLocalModel = mCurLocalModel
            mCurLocalModel = it
            // A recreate happens only when an earlier locale was seen and the new one differs;
            // going from en to fr updates the engine language, recreates the activity and
            // refreshes the IM config in the process scope, so that refresh survives the recreate.
            if (oldLocalModel != null && oldLocalModel.locale != it.locale) {
                changeEngineLanguage()
                recreate()
                ProcessLifecycleOwner.get().lifecycleScope.launch {
                    refreshTimConfig()
                }
            }
        }
    }

    /**
     * The one-shot flag is cleared before the dialog is shown, so it opens at most once per
     * setting of the flag; isCancelable false blocks dismissal by back or by touching outside.
     */
    private fun showSystemPermissionDialog() {
        //说明当前dialog需要弹出
        if (LoginModule.get().getShowSystemPermissions()) {
            LoginModule.get().setShowSystemPermissions(false)
            val systemPermissionDialog = SystemPermissionDialog()
            systemPermissionDialog.isCancelable = false
            systemPermissionDialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Replaces the invite container with a fresh InvitePanelFragment at once, even after state has
     * been saved.
     */
    internal fun initInvitePanel() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.invitedContainerView, InvitePanelFragment())
            .commitNowAllowingStateLoss()
    }

    /**
     * Combines the four badge sources into the message tab dot, then draws the guide dots.
     */
    internal fun initBottomViewRedDot() {
        val data =
            ProfileModule.redBadgeManager.multiNotifyFlow(
                NotifySourceID.Conv, NotifySourceID.SystemMsg, NotifySourceID.ConvNotify,
                NotifySourceID.NewFriends
            ).asLiveData()
        data.observe(this) {
            LoggerUtil.info(
                TAG,
                "home tab red count：Conv = ${it.map[NotifySourceID.Conv]}, SystemMsg = ${it.map[NotifySourceID.SystemMsg]}, ConvNotify = ${it.map[NotifySourceID.ConvNotify]}, NewFriends = ${it.map[NotifySourceID.NewFriends]}"
            )
            // Conv, SystemMsg and NewFriends are added into the unread count, with missing entries
            // as 0; ConvNotify is passed alone. For example, 2, 1 and 0 with ConvNotify 5 gives
            // (3, 5).
            this.setChatRedDotBy(
                (it.map[NotifySourceID.Conv] ?: 0) + (it.map[NotifySourceID.SystemMsg] ?: 0) +
                        (it.map[NotifySourceID.NewFriends] ?: 0), it.map[NotifySourceID.ConvNotify]
                    ?: 0
            )
        }
        refreshGuideDot()
    }

    /**
     * Both keys default to true, so a user with nothing stored sees both guide dots.
     */
    fun refreshGuideDot() {
        val friendRedDot =
            ProfileModule.mmkvWithLoginUser.decodeBool(FRIEND_RED_DOT, true)
        binding.navView.setFriendRedDot(friendRedDot)
        val meRedDot =
            ProfileModule.mmkvWithLoginUser.decodeBool(ME_RED_DOT, true)
        binding.navView.setMeRedDot(meRedDot)
    }

    /**
     * unread 3 gives (3, true); unread 0 with notify 2 gives (0, false); both 0 give (0, true).
     */
    private fun setChatRedDotBy(unReadCount: Int, notifyCount: Int) {
        if (unReadCount > 0) {
            binding.navView.setMessageRedDot(unReadCount, true)
        } else if (notifyCount > 0) {
            binding.navView.setMessageRedDot(unReadCount, false)
        } else {
            binding.navView.setMessageRedDot(unReadCount, true)
        }
    }

    /**
     * setIntent must come first so that getIntentString reads the new intent; here the processor
     * from initDeepLink is not passed to onCreateDeepLink.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // 设置新的intent处理推送跳转
        initDeepLink()
        LoggerUtil.info(TAG, "onNewIntent")
        UnityModule.serverService.tryLaunchGameView()
    }

    /**
     * 各处进行deepLink跳转，均从此处进入
     */
    private fun initDeepLink(): DeepLinkHandler.DeepLinkProcessor? {
        // A null path means no deep link, so null is returned.
        getIntentString()?.also {
            LoggerUtil.debug("$TAG >>> initDeepLink. getIntentString()=$it")
            return handleExtraLaunch(it)
        }
        return null
    }

    /**
     * The path comes either from the "path" extra, and then all notifications are cancelled if
     * google.message_id is non-empty, or from the intent's data URI; JMessageExtra is only handled
     * in the second branch.
     */
    private fun getIntentString(): String? {
        //先区分是外部拉起还是args携带的跳转信息
        val bundle = intent?.extras
        var path = bundle?.getString("path")

        if (path != null) {
            // 自定义的推送通知 点击传递信息
            bundle
                ?.getString("google.message_id")
                ?.takeIf { it.isNotEmpty() }
                ?.also {
                    (this.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
                }
        } else {
            //外部H5页面跳转的深度链接
            this.intent.data ?.also {
                // The query is added back when present; for example, a data URI with path /squad
                // and query id=5 gives "/squad?id=5", and without a query it gives "/squad".
                path = if (it.query == null) it.path else it.path + "?" + it.query
                LoggerUtil.debug(TAG, "getIntentString: deepLink: $path")
            }
            bundle?.apply {
                getString("JMessageExtra")?.also {
                    handlePushMessage(it, path ?: "")
                }
            }
        }
        LoggerUtil.debug(TAG, "getIntentString: path: $path")
        return path
    }

    /**
     * The last argument is true when JMessageExtra is missing or empty, which lets DeepLinkHandler
     * tell push openings apart from other launches.
     */
    private fun handleExtraLaunch(uriString: String): DeepLinkHandler.DeepLinkProcessor? {
        LoggerUtil.info(TAG, "handleExtraLaunch:uriString: $uriString")

        val navController = findNavController(R.id.nav_host_fragment_activity_main)
        return DeepLinkHandler.get()
            .handle(uriString, navController, this, intent?.extras?.getString("JMessageExtra").isNullOrEmpty())
    }

    // 结构化处理 JMessageExtra 的字段
    private fun handlePushMessage(pushMessage: String, deepLink: String) {
        LoggerUtil.info(TAG, "handlePushMessage: pushMessage: $pushMessage, deepLink: $deepLink")
        // optString returns an empty string for missing keys; a string that is not a JSON object
        // makes the JSONObject constructor throw.
        JSONObject(pushMessage).apply {
            val notificationId = optString("notification_id")
            val nContent = optString("n_content")
            val nExtras = optString("n_extras")
            val message = APushMessage(deepLink, notificationId, nContent, nExtras)
            APush.currentReceiver()?.eventHandler?.onPushOpened(message)
        }
    }

    /**
     * With no enabled back callbacks, back sends the task to the home screen instead of finishing
     * this activity.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
        } else {
            backToAndroidHome()
        }
    }

    /**
     * Only passes the result on to the superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Request code 100 rechecks the floating-window permission; every result, whatever its code,
     * is also sent to the Lilith SDK.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == floatPermissionRequestCode) {
            FloatingManager.getInstance().havePermissionFlow.value =
                FloatPermission.isHavePermission(this)
        }

        LilithSDK.getInstance().onActivityResult(
            this,  /*上下文*/
            requestCode,  /*请求码*/
            resultCode,  /*返回码*/
            data /*请求内容*/
        )
    }

    /**
     * React Native calls this when JS does not handle back, so the same rule as onBackPressed
     * applies.
     */
    override fun invokeDefaultOnBackPressed() {
        onBackPressed()
    }

    /**
     * back to android Home
     */
    fun backToAndroidHome() {
        // Starts the launcher home screen, which moves the app to the background without
        // destroying this activity.
        val intent = Intent(Intent.ACTION_MAIN).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            addCategory(Intent.CATEGORY_HOME)
        }
        startActivity(intent)
    }

    // 切换语言调用
    private fun changeEngineLanguage() {
        // The app language falls back to the OS language and is replaced by the current app locale
        // when one is set; both go to the Unity service.
        val osLanguage = LocaleUtils.osLanguage()
        var appLanguage = osLanguage
        LocaleHelper.getCurrentLocaleData().value?.locale?.let {
            appLanguage = LocaleUtils.localToLilithLanguage(it)
        }
        LoggerUtil.info(
            "====> ",
            "change locale app: " + appLanguage + ", os: " + osLanguage
        )

        UnityModule.serverService.changeLanguage(osLanguage, appLanguage)
    }

    /**
     * Runs the one-time reconnect check off the main thread.
     */
    internal fun initReconnectGame() {
        lifecycleScope.launch(Dispatchers.IO) {
            ReconnectHelper.checkCanReconnectOnce(this@MainActivity)
        }
    }

    // 初始化被处罚弹窗
    private fun initPunishDialog() {
        // Each punishment update builds two lines of text and shows a new alert dialog.
        val punishData = PunishUtils.punishData
        punishData.observe(this) { (punishTime, timeLeft) ->
            mapOf(
                "punish_time" to punishTime.dTime,
                "time_left" to timeLeft.dTime,
            )
            // With a punishment of 0 hours and 30 minutes, the minutes string is used; with 2
            // hours, the hour string is used and the minutes are not shown.
            val punishTimeString = if (punishTime.hour == 0) {
                getString(R.string.punishment_popups_text, punishTime.minutes)
            } else {
                getString(R.string.punishment_popups_text_hour, punishTime.hour)
            }
            // With 0 hours left, only minutes are shown; with 1 hour 15 minutes left, the hour
            // string gets both 1 and 15.
            val timeLeftString = if (timeLeft.hour == 0) {
                getString(R.string.punishment_popups_time_left_minutes, timeLeft.minutes)
            } else {
                getString(
                    R.string.punishment_popups_time_left_hour,
                    timeLeft.hour,
                    timeLeft.minutes,
                )
            }
            val content = "$punishTimeString\n\n$timeLeftString"
            // No title, centred content, style P2_1 and an empty fragment tag.
            AlertDialogFragment(
                null,
                content,
                TextAlign.Center,
                punishDismissNoOp,
                {},
                null,
                "",
                AlertDialogStyle.P2_1,
                null,
                false
            ).show(supportFragmentManager, "")
        }
    }

    /**
     * Starts the friend-event observer in this activity's scope, so it stops when the activity is
     * destroyed.
     */
    internal fun initIMFriendListener() {
        lifecycleScope.launch {
            observeFriendEvents()
        }
    }

    /**
     * 获取当前页面的导航栈
     */
    override fun getPageStack(): List<String> = navController.currentBackStack.value
        .map { it.destination.displayName.replace("com.galnotra.paidui:id/", "") }

    /**
     * 启动游戏
     */
    override suspend fun startGamePage(game: UnityPlayingGame): Boolean = withContext(Dispatchers.Main.immediate) {
        // Game details are passed as extras; orientation and type are sent as their raw value
        // fields.
        val intent = Intent(this@MainActivity, GamePlayActivity::class.java).apply {
            putExtra("gameOrientation", game.gameOrientation.value)
            putExtra("gameName", game.gameName)
            putExtra("gameVersion", game.gameVersion)
            putExtra("gameType", game.gameType.value)
            // The tutorial extra is added only when the tutorial cache already holds an entry for
            // this game.
            GameTutorialCacheManager.getEntityOrNull(game.gameId)?.run {
                // The tutorial list is copied into an ArrayList so it can be passed as a
                // Parcelable list extra, the form GamePlayActivity reads.
                putParcelableArrayListExtra("gameTutorial", ArrayList(tutorialList))
            }
        }
        LoggerUtil.info(
            TAG,
            "startGamePage: " +
                    "gameOrientation = ${game.gameOrientation.value}, " +
                    "gameName = ${game.gameName}, " +
                    "gameVersion = ${game.gameVersion}, " +
                    "gameType = ${game.gameType.value}"
        )
        // The intent is handed to activityLauncher; when activityLauncher is null, no activity
        // starts and the result is still true.
        activityLauncher?.launch(intent)
        return@withContext true
    }

    /**
     * Uses the activity's log tag as its surface tag.
     */
    override val surfaceTag: String get() = TAG

    /**
     * Loads the activity H5 URL in this activity's lifecycle scope.
     */
    internal fun initShareUrl() {
        lifecycleScope.launch {
            loadActivityH5Url()
        }
    }
}
