/*
 * Shows a floating squad window whose cover, icon, countdown and tip text follow game-match and
 * squad progress, and decides when that window is shown, which window type it uses and where it
 * sits. initFloatingWindow binds the layout and starts several collectors in the activity's
 * lifecycleScope. Those collectors all write to the same cover, icon, countdown and tip views, so
 * the latest emission from any of them decides what is on screen. It then calls
 * observeFloatingState, which shows or hides the window from combined flags, switches the window
 * type with overlay permission and moves the window up when the keyboard opens. Every collector is
 * tied to the activity's lifecycleScope, so all of them stop with that activity.
 */
package com.ll.avatar.mobile.ui.floating.floatingmanager

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.galnotra.avatar.unity.models.UnityState
import com.obvivia.kmpozonelayer.domain.match.ClientMatchStatus
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.imui.utils.ImagePickerUtils
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.LayoutFloatSquadBinding
import com.ll.avatar.mobile.match.GameMatchModule
import com.ll.avatar.mobile.match.entity.GameMatchConfirming
import com.ll.avatar.mobile.match.entity.GameMatchLoading
import com.ll.avatar.mobile.match.entity.GameMatching
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.squad.entity.SquadGameLoaded
import com.ll.avatar.mobile.squad.entity.SquadGameLoading
import com.ll.avatar.mobile.ui.floating.floatingwindow.FloatingWindow
import com.ll.avatar.mobile.ui.floating.floatingwindow.FloatingWindowShowType
import com.ll.avatar.mobile.unity.UnityModule
import com.ll.avatar.mobile.utils.AppManager
import com.ll.avatar.mobile.utils.CreateRoomHelper
import com.ll.avatar.ui.aspectj.SingleClick
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class FloatingSquad : IFloatingController {

    /**
     * Kept between keyboard events so that a new event does not start a second slide while one is
     * still running.
     */
    private var keyboardValueAnimator: ValueAnimator? = null
    /**
     * When true, the window hides, but only while the app is active; in the background this flag
     * has no effect.
     */
    val isInHideFloatSquadFlow = MutableStateFlow(false)

    override fun initFloatingWindow(activity: MainActivity,floatingView: View): FloatingWindow  {
        val lifecycleScope = activity.lifecycleScope
        val binding = LayoutFloatSquadBinding.bind(floatingView)
        // The initFloatingView lambda sets the top and bottom limits to the same value: 74dp, plus
        // the navigation bar height only when that bar is visible.
        val floatingWindow = FloatingWindow(
            activity = activity,
            windowManager = activity.windowManager,
            floatingView = binding.root,
            initFloatingView = { floatView ->
                binding.root.topLimit =
                    ConvertUtils.dp2px(74f).toFloat() + if (BarUtils.isNavBarVisible(activity)) {
                        DeviceUtils.getNavigationHeight(activity)
                    } else {
                        0
                    }

                binding.root.bottomLimit =
                    ConvertUtils.dp2px(74f).toFloat() + if (BarUtils.isNavBarVisible(activity)) {
                        DeviceUtils.getNavigationHeight(activity)
                    } else {
                        0
                    }


                lifecycleScope.launch {
                    // collectLatest drops an unfinished handler when a new status arrives, and
                    // each branch sets the visibility of all four views so that no view is left
                    // over from the previous status.
                    GameMatchModule.get().matchStatusFlow.collectLatest {
                       when(it){
                            is GameMatchLoading-> {
                                binding.coverForegroundView.visibility = View.VISIBLE
                                binding.tvMidIcon.visibility = View.VISIBLE
                                binding.tvCountingDown.visibility = View.GONE
                                binding.tvBottomTip.visibility = View.VISIBLE

                                binding.tvMidIcon.text = activity.getString(R.string.svg_download)
                                // Maps loading progress into 10 to 100 percent: 0 shows 10.00%, 50
                                // shows 55.00% and 100 shows 100.00%; coerceAtMost caps anything
                                // that would go above 100.
                                val gameProgress = (10f + it.progress * 9 / 10).coerceAtMost(100f)
                                binding.tvBottomTip.text = "%.2f".format(gameProgress) + "%"
                            }
                            is GameMatching-> {
                                binding.coverForegroundView.visibility = View.VISIBLE
                                binding.tvMidIcon.visibility = View.VISIBLE
                                binding.tvCountingDown.visibility = View.GONE
                                binding.tvBottomTip.visibility = View.VISIBLE

                                binding.tvMidIcon.text = activity.getString(R.string.svg_party1)
                                // Splits elapsed seconds into a zero-padded clock, so 125 seconds
                                // shows as 02:05.
                                val min = it.seconds / 60
                                val sec = it.seconds % 60
                                binding.tvBottomTip.text = "%02d".format(min) + ":" + "%02d".format(sec)
                            }
                            is GameMatchConfirming-> {
                                binding.coverForegroundView.visibility = View.VISIBLE
                                binding.tvMidIcon.visibility = View.GONE
                                binding.tvCountingDown.visibility = View.VISIBLE
                                binding.tvBottomTip.visibility = View.VISIBLE

                                // The icon is hidden and the raw seconds are shown instead; the
                                // tip stays visible so the ready-count collector below can fill
                                // it.
                                binding.tvCountingDown.text = it.seconds.toString()
                            }
                            else-> {
                                // Any other status, including no match, removes the whole progress
                                // overlay.
                                binding.coverForegroundView.visibility = View.GONE
                                binding.tvMidIcon.visibility = View.GONE
                                binding.tvCountingDown.visibility = View.GONE
                                binding.tvBottomTip.visibility = View.GONE
                            }
                       }
                    }
                }

                lifecycleScope.launch {
                    GameMatchModule.get().matchDataFlow.collectLatest {
                        // Only while members must confirm: this writes into the same tip view as
                        // the status collector, for example "2/3" for two of three ready; an
                        // absent player list gives "0/0", and a null isReady counts as not ready.
                        if(it?.matchState == ClientMatchStatus.WAIT_MEMBER_READY){
                            val players = it.matchDetail?.assignmentDetailInfo?.playerList ?: emptyList()
                            val readyCount = players.count { it.isReady == true }
                            binding.tvBottomTip.text = "$readyCount/${players.size}"
                        }
                    }
                }

                lifecycleScope.launch {
                    // Squad loading uses the same 10 to 100 percent mapping as match loading;
                    // SquadGameLoaded clears the overlay, and any other state leaves the views as
                    // they were.
                    SquadModule.get().squadReadyFlow.collectLatest {
                        when(it){
                            is SquadGameLoading->{
                                binding.coverForegroundView.visibility = View.VISIBLE
                                binding.tvMidIcon.visibility = View.VISIBLE
                                binding.tvCountingDown.visibility = View.GONE
                                binding.tvBottomTip.visibility = View.VISIBLE

                                binding.tvMidIcon.text = activity.getString(R.string.svg_download)
                                val gameProgress = (10f + it.progress * 9 / 10).coerceAtMost(100f)
                                binding.tvBottomTip.text = "%.2f".format(gameProgress) + "%"
                            }
                            is SquadGameLoaded->{
                                binding.coverForegroundView.visibility = View.GONE
                                binding.tvMidIcon.visibility = View.GONE
                                binding.tvCountingDown.visibility = View.GONE
                                binding.tvBottomTip.visibility = View.GONE
                            }
                            else -> {}
                        }
                    }
                }

                lifecycleScope.launch {
                    // Picks the squad game icon first and the match game icon second; when neither
                    // exists the result is empty and is filtered out, so the last loaded cover
                    // stays.
                    combine(
                        SquadModule.get().squadGameFlow, GameMatchModule.get().matchDataFlow
                    ) { squadGame, matchGame ->
                        squadGame?.gameIconUrl ?: matchGame?.matchGame?.icon_url ?: ""
                    }.filter { it.isNotEmpty() }.collectLatest { gameCover ->
                        if (gameCover.isNotEmpty()) {
                            // The image is center-cropped first and then given 8dp rounded
                            // corners.
                            Glide.with(activity)
                                .load(gameCover)
                                .transform(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(8f)))
                                .into(binding.ivGameCover)
                        }
                    }
                }

                binding.root.setOnClickListener(object : View.OnClickListener {
                    @SingleClick
                    override fun onClick(v: View) {
                        // The application context brings MainActivity forward; NEW_TASK is needed
                        // to start from a non-activity context, and CLEAR_TOP removes activities
                        // stacked above an existing MainActivity.
                        ImagePickerUtils.closeImagePicker()
                        val app = MainApplication.app
                        app.startActivity(Intent(app, MainActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        })
                        // Existing match data opens the match page; otherwise the squad screen
                        // opens. If that navigation throws, the error is logged and the app is
                        // restarted.
                        if (GameMatchModule.get().matchDataFlow.value != null) {
                            CreateRoomHelper.openMatchPage(activity)
                        } else {
                            try {
                                activity.navController.navigate(
                                    R.id.squadFragment,
                                    null,
                                    NavUtils.navBottomEnterOptions
                                )
                            }catch (e:Exception){
                                LoggerUtil.error("FloatingSquad","initFloatSquad: $e")
                                AppManager.restartApp()
                            }
                        }
                    }
                })
            }
        )
        // Visibility observers start right away, so the window is shown or hidden as soon as the
        // flows emit.
        observeFloatingState(lifecycleScope, floatingWindow)
        return floatingWindow
    }


    /**
     * Starts three collectors in the given scope: one for show/hide, one for window type by
     * permission and one for keyboard avoidance. A null window starts none.
     */
    override fun observeFloatingState(
        lifecycleScope: LifecycleCoroutineScope, floatingWindow: FloatingWindow?
    ) {
        floatingWindow ?: return
        lifecycleScope.launch {
           // True while either squad data or match data exists; this is the minimum condition for
           // the window to be visible.
           val showSquadFlow = combine(
                SquadModule.get().squadFlow, GameMatchModule.get().matchDataFlow
            ) { squadInfo, matchData ->
                squadInfo?.data != null || matchData != null
            }
            // combine emits only after each of the five sources has produced a value, and then
            // again whenever any one of them changes.
            combine(
                isInHideFloatSquadFlow,
                FloatingManager.getInstance().appActiveFlow,
                FloatingManager.getInstance().havePermissionFlow,
                showSquadFlow,
                UnityModule.get().stateFlow
            ) { hide, appActive, havePermission, hasMatching, state->
                // Hidden when requested while in foreground, when in background without overlay
                // permission, when there is no squad or match, or once the game is loading.
                if(hide&&appActive
                    ||!appActive&&!havePermission
                    ||!hasMatching
                    ||state>= UnityState.GameLoad
                ){
                    true
                }else false
            }.debounce(200L).collectLatest {
                if(it){
                    floatingWindow.hide()
                }else{
                    floatingWindow.show(FloatingWindowShowType.TYPE_APPLICATION_OVERLAY)
                }
            }
        }
        // With overlay permission the window can use the overlay type; without it, it falls back
        // to the in-app application type.
        lifecycleScope.launch {
            FloatingManager.getInstance().havePermissionFlow.collectLatest {
                floatingWindow.updateShowType(
                    if (it) {
                        FloatingWindowShowType.TYPE_APPLICATION_OVERLAY
                    } else {
                        FloatingWindowShowType.TYPE_APPLICATION
                    }
                )
            }
        }
        lifecycleScope.launch {
            // Heights are debounced by 50 ms, and only values above 100dp count as an open
            // keyboard; smaller values such as 0 on close are ignored, so the window is not moved
            // back down.
            FloatingManager.getInstance().keyboardHeightFlow.debounce(50L).collectLatest {
                if (it > ConvertUtils.dp2px(100f)) {
                    onKeyboardShow(floatingWindow,it)
                }
            }
        }
    }

    /**
     * Example: with a screen height of 2400, a keyboard of 900 and 180dp at 540px, upDistance is
     * 960. A window at y 1500 then slides linearly to 960 over 100 ms, and a window at 900 is not
     * moved.
     */
    fun onKeyboardShow(floatingWindow: FloatingWindow, keyboardHeight: Int) {
        floatingWindow.windowManager.let { windowManager ->
            val floatingView = floatingWindow.floatingView
            val layoutParams = floatingView.layoutParams
            // Works only on a window that is attached and uses WindowManager params, because
            // updateViewLayout needs both.
            if(layoutParams is WindowManager.LayoutParams&& floatingView.parent!=null){
                val screenHeight = ScreenUtils.getScreenHeight()
                val upDistance=  screenHeight - keyboardHeight- ConvertUtils.dp2px(180f)
                if(layoutParams.y> upDistance){
                    // A slide that is already running finishes first; a new keyboard height that
                    // arrives during it is not applied.
                    if(keyboardValueAnimator?.isRunning!=true){
                        keyboardValueAnimator = ValueAnimator.ofInt(layoutParams.y,upDistance).apply {
                            duration = 100L
                            addUpdateListener {
                                // The view can be removed during the 100 ms slide; updating a
                                // detached view through WindowManager throws, so such frames are
                                // skipped.
                                if(floatingView.parent==null){
                                    return@addUpdateListener
                                }
                                layoutParams.y = it.animatedValue as Int
                                windowManager.updateViewLayout(floatingView, layoutParams)
                            }
                            interpolator = LinearInterpolator()
                            start()
                        }
                    }
                }
            }
        }
    }
}
