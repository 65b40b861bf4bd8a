/*
 * Hosts a Unity-rendered game session. It reads the orientation, game metadata and game type from
 * the launching intent and hands them to GamePlayViewModel, then attaches the game surface and
 * adds the loading and menu fragments. Several sources are observed on this activity's lifecycle:
 * UnityModule's state flow, and the view model's loading state, error code and TickRoom state. For
 * remote games it starts or follows the TickRoom process and forwards the resulting play event to
 * the game service once. An engine crash, a missing connection, a game quit or a failed tick each
 * set a result code and finish the activity.
 */
package com.ll.avatar.mobile.ui.gameplay

import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.elvishew.xlog.XLog
import com.galnotra.avatar.unity.models.GamePlayLoadingState
import com.galnotra.avatar.unity.models.PlayGameEventEngine
import com.galnotra.avatar.unity.models.UnityState
import com.obvivia.kmpozonelayer.bloc.TickRoomBloc
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.room.api.GPStatus
import com.obvivia.kmpozonelayer.domain.room.api.RoomInfoResponse
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.squad.cache.GameTutorialModel
import com.ll.avatar.mobile.databinding.ActivityGamePlayBinding
import com.ll.avatar.mobile.unity.UnityClientActivity
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.unity.model.GameOrientation
import com.ll.avatar.mobile.unity.model.GameType
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Activity for game play
 * 游戏界面
 * see [UnityClientActivity]
 */
class GamePlayActivity : UnityClientActivity() {
    private val TAG = "GamePlayActivity"
    /**
     * Scoped to this activity, so its loading and TickRoom state survive configuration changes
     * that recreate the activity.
     */
    private val mPlayViewModel: GamePlayViewModel by viewModels()
    internal lateinit var mViewBinding: ActivityGamePlayBinding
    internal val xLog = XLog.tag(TAG)
    /**
     * Set first in onCreate because the orientation request, isWindowSizeValid and
     * initMenuFragment all read it; any earlier read would throw.
     */
    private lateinit var mGameOrientation: GameOrientation

    override val surfaceTag: String
        get() = "GamePlay"
    override val surfacePriority = 100

    override fun dispatchEventToUnity() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // 初始化, 游戏视图方向.
        mGameOrientation = GameOrientation.parseValue(
            intent?.getIntExtra(
                "gameOrientation",
                GameOrientation.Landscape.value
            )
        )
        // 获取游戏信息, 并传给 vm.
        intent?.getStringExtra("gameName").orEmpty().let { gameName ->
            val gameVersion = intent?.getStringExtra("gameVersion").orEmpty()
            // A missing extra yields null, and orEmpty turns it into an empty list, so the view
            // model always receives a list; absent name and version likewise arrive as empty
            // strings.
            val gameTutorial =
                intent?.getParcelableArrayListExtra<GameTutorialModel>("gameTutorial").orEmpty()
            mPlayViewModel.updateGameLoadingInfo(
                gameName, gameVersion, gameTutorial, mGameOrientation
            )
        }
        // Orientation and the no-title feature are requested before super.onCreate and
        // setContentView, because requestWindowFeature must come before any content is set.
        requestedOrientation = if (mGameOrientation == GameOrientation.Portrait
        ) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityGamePlayBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // Starts a loop that reapplies the immersive flags every 3 seconds for as long as
        // lifecycleScope is alive.
        checkFullScreen()

        // The remaining init calls register observers; initGameStatus may finish the activity at
        // once if Unity is not connected.
        mSurfaceHelper.attachGameSurfaceView(mViewBinding.unity)
        initLoadingFragment()
        initMenuFragment()
        initGameStatus()
        initGamePlayErrorCode()
        initPlayGameEvent()
    }

    override fun onNotchSize(safeAreaInset: Rect?) {
        super.onNotchSize(safeAreaInset)
        // Only a non-null inset is forwarded, together with the current decor view size; a failed
        // cast or lookup is logged instead of crashing.
        if (safeAreaInset != null) {
            try {
                (supportFragmentManager.findFragmentById(R.id.layoutMenu) as GameBaseFragment?)
                    ?.onNotchSize(safeAreaInset, window.decorView.width, window.decorView.height)
            } catch (e: Exception) {
                LoggerUtil.error("onNotchSize", e)
            }
        }
    }

    /**
     * Accepts a size only if it matches the requested orientation. For example, 1080x1920 passes
     * in portrait and fails in landscape, while a square 1000x1000 passes only in landscape.
     */
    override fun isWindowSizeValid(width: Int, height: Int): Boolean =
        if (mGameOrientation == GameOrientation.Portrait) {
            width < height
        } else {
            width >= height
        }

    override fun handleEngineFatal(crashTimesInMinute: Int) {
        // While resumed, the user sees a non-cancelable dialog and the result is set on tap.
        // Otherwise the activity finishes immediately with a different result code, so the caller
        // can tell the two paths apart.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            DialogUtils.showSingleButtonDialog(
                this, "错误", "引擎服务异常退出", false, false, "退出游戏"
            ) {
                setResult(102)
                finish()
            }
        } else {
            // 直接退出返回.
            setResult(101)
            finish()
        }
    }

    /**
     * 关闭菜单 Drawer.
     */
    fun closeMenuDrawer(): Job = lifecycleScope.launch(Dispatchers.Main.immediate) {
        (supportFragmentManager.findFragmentById(R.id.layoutMenu) as GameBaseFragment?)
            ?.closeMenu()
    }

    private fun initLoadingFragment() {
        lifecycleScope.launch {
            // collectLatest cancels a pending delay when a newer state arrives. The loading layer
            // therefore hides one second after the latest state at or past GameRunning, and only
            // if it is still visible.
            UnityModule.stateFlow.collectLatest {
                if (it < UnityState.GameRunning) return@collectLatest
                if (mViewBinding.layoutLoading.visibility != View.VISIBLE) return@collectLatest
                delay(1000)
                mViewBinding.layoutLoading.visibility = View.GONE
            }
        }
        // A second route to hiding the loading layer: LuaLoadFinished hides it after 1100 ms, and
        // KLoadFailed shows a toast and asks the game service to quit.
        mPlayViewModel.gameLoadStateLiveData.observe(this) { gameLoadState ->
            if (gameLoadState == GamePlayLoadingState.LuaLoadFinished) {
                lifecycleScope.launch {
                    delay(1100)
                    mViewBinding.layoutLoading.visibility = View.GONE
                }
            } else if (gameLoadState == GamePlayLoadingState.KLoadFailed) {
                ToastUtils.normal(this, getString(R.string.gameLoad_failed))
                val gameService = UnityModule.gameService
                gameService.quitGame()
            }
        }
        // The null check avoids adding a second fragment when the FragmentManager has restored the
        // first after recreation.
        if (supportFragmentManager.findFragmentById(R.id.layoutLoading) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.layoutLoading, GameLoadingFragment())
                .commit()
        }
    }

    private fun initMenuFragment() {
        // 游戏菜单
        if (supportFragmentManager.findFragmentById(R.id.layoutMenu) == null) {
            // Portrait games get the portrait menu; every other orientation gets the landscape
            // menu. The same restoration guard applies.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.layoutMenu,
                    if (mGameOrientation == GameOrientation.Portrait) GamePortraitFragment() else GameLandscapeFragment()
                ) //添加游戏菜单
                .commit()
        }
    }

    private fun initGameStatus() {
        // Without a connection the activity finishes before registering the quit callback, so
        // nothing later depends on UnityModule.
        if (!UnityModule.get().isConnected()) {
            xLog.e("UnityModule is not connected.")
            setResult(102)
            finish()
            return
        }
        // On quit, the callback checks the room, then finishes with the same result code used for
        // the other exits.
        lifecycleScope.launch {
            val unityModule = UnityModule.get()
            // 游戏退出时, 检查房间并关闭页面
            unityModule.doOnQuitGame {
                ensureLeaveGame()
                xLog.d("onGameStop.")
                setResult(102)
                finish()
            }
        }
    }

    internal fun ensureLeaveGame() {
        // 如果房间的游戏已结束, 则离开房间.
        GlobalScope.launch(Dispatchers.IO) {
            // Runs in GlobalScope on IO, so the room check can complete even after this activity
            // has finished.
            val roomInfo: RoomInfoResponse? =
                OzoneLayer.roomService.fetchRoomInfo("").value
            // The activity leaves the room only when the game status is GP_STATUS_END; a null
            // response or any other status leaves the room untouched.
            if (roomInfo?.room_info?.gp_status == GPStatus.GP_STATUS_END) {
                OzoneLayer.roomService.leaveRoom()
            }
        }
    }

    /**
     * 此处的 弹窗 需要与 [GamePlayViewModel.errorCode] 配合使用.
     */
    private fun initGamePlayErrorCode() {
        // asLiveData delivers codes only while this activity is at least started, so dialogs are
        // not shown to a stopped activity.
        val errorCodeFlow = this.mPlayViewModel.errorCode.asLiveData()
        // Only these two codes open a dialog, and both dialogs quit the game from their button;
        // any other value is ignored.
        errorCodeFlow.observe(this) { errorCode ->
            if (errorCode == "20020000") {
                // 网络异常
                DialogUtils.showGPErrorDialog(
                    this@GamePlayActivity,
                    getString(R.string.gameMenu_network_error),
                    getString(R.string.gameMenu_quit_game),
                    {
                        UnityModule.gameService.quitGame()
                    },
                    false
                )
            } else if (errorCode == "20020100") {
                // 游戏异常
                DialogUtils.showGPErrorDialog(
                    this@GamePlayActivity,
                    getString(R.string.gameMenu_game_error),
                    getString(R.string.common_confirm),
                    {
                        UnityModule.gameService.quitGame()
                    },
                    false
                )
            }
        }
    }

    /**
     * The loop never exits by itself and ends only when lifecycleScope is cancelled.
     * Main.immediate makes the first call run synchronously inside onCreate.
     */
    private fun  checkFullScreen() = lifecycleScope.launch(Dispatchers.Main.immediate) {
        while (true) {
            enterFullScreen()
            delay(3000)
        }
    }

    private fun enterFullScreen() {
        // ORs the flags into the current visibility, so bits set elsewhere are kept.
        window?.decorView?.let { decorView ->
            decorView.systemUiVisibility = decorView.systemUiVisibility or fullScreenOptions
        }
    }

    private val fullScreenOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            /**
             * With IMMERSIVE_STICKY, a swipe shows the bars temporarily; the 3-second loop
             * re-hides them if they stay visible.
             */
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

    /**
     * 初始化游戏事件
     */
    private fun initPlayGameEvent() {
        // An absent extra defaults to 0 before parsing.
        val gameType = GameType.parseValue(intent?.getIntExtra("gameType", 0))
        // A single snapshot. Success or Failed means this process was already handled, for example
        // before recreation, so the method returns without observing. Initial starts ticking,
        // while Ticking is simply observed.
        val tickRoomState = mPlayViewModel.tickRoomBloc.tickRoomState.value
        xLog.i("initPlayGameEvent, gameType=$gameType, tickRoomState=$tickRoomState")
        if (gameType == GameType.Game) {
            // 远程游戏, 通过 TickRoom 获取游戏事件.
            if (tickRoomState is TickRoomBloc.TickRoomSuccess || tickRoomState is TickRoomBloc.TickRoomFailed) {
                return
            } else if (tickRoomState is TickRoomBloc.TickRoomInitial) {
                mPlayViewModel.tickRoomBloc.startTickRoom()
            }
            val stateFlow = mPlayViewModel.tickRoomBloc.tickRoomState.asLiveData()
            stateFlow.observe(this) { state ->
                when (state) {
                    is TickRoomBloc.TickRoomTicking -> {
                        xLog.i("TickRoomTicking")
                    }
                    is TickRoomBloc.TickRoomSuccess -> {
                        xLog.i("TickRoomSuccess")
                        UnityModule.gameService.sendPlayGameEvent(PlayGameEventEngine(state.playGameEvent))
                        // The observer removes itself after the first success, so the play event
                        // is sent to the engine only once.
                        stateFlow.removeObservers(this)
                    }
                    is TickRoomBloc.TickRoomFailed -> {
                        xLog.e("TickRoomFailed, errorCode=${state.error.errorCode}, errorMsg=${state.error.errorMessage}")
                        // The application context is used because this activity finishes right
                        // after.
                        ToastUtils.normal(MainApplication.app, getString(R.string.common_network_error))
                        setResult(102)
                        finish()
                    }
                    else -> {}
                }
            }
        } else if (gameType == GameType.LocalMap) {
            // 本地地图, 直接隐藏游戏 loading 界面
            xLog.i("LocalMapGame")
            // Local maps need no tick, so the loading layer is hidden at once; other game types do
            // nothing here.
            mViewBinding.layoutLoading.visibility = View.GONE
        }
    }

}
