/*
 * Base activity for screens that host the Unity client: it forwards input, safe-area sizes and
 * soft-keyboard state to UnityModule.serverService and receives UI requests back through the
 * UnityUIHandler callbacks. It registers itself with UnityModule in onStart and unregisters in
 * onDestroy. onCreate must run before anything else, since it builds the surface helper, the notch
 * listener and the result launcher. Subclasses decide through dispatchEventToUnity whether key,
 * touch and back events go to the engine or to normal Android handling. The soft-input dialog is
 * kept as a single instance that is created, updated and dismissed only on the UI thread.
 */
package com.ll.avatar.mobile.unity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.util.Util
import com.galnotra.avatar.unity.models.UnityState
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.mobile.unity.model.UnityPlayingGame
import com.ll.avatar.mobile.unity.service.UnityUIHandler
import com.ll.avatar.mobile.unity.utils.NotchScreenHelper
import com.ll.avatar.mobile.unity.view.SoftInputDialog
import com.ll.avatar.mobile.utils.LocaleHelper
import com.tbruyelle.rxpermissions3.RxPermissions
import java.util.LinkedList
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class UnityClientActivity : AppCompatActivity(), UnityUIHandler,
    NotchScreenHelper.INotchAreaListener, SoftInputDialog.SoftInputCallback {
    private val TAG = "UnityClientActivity"

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mSurfaceHelper: UnitySurfaceHelper

    /**
     * Passed with surfacePriority to UnitySurfaceHelper in onCreate, so subclass overrides take
     * effect there.
     */
    open val surfaceTag: String = "UnityClientActivity"

    open val surfacePriority: Int = 0

    /**
     * Rejects sizes caught mid-rotation. In portrait, 1080x2340 passes and 2340x1080 fails. Every
     * orientation other than portrait uses the landscape rule.
     */
    protected open fun isWindowSizeValid(width: Int, height: Int) : Boolean {
        return if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            width <= height
        } else {
            width >= height
        }
    }


    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocaleHelper.createLanguageContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSurfaceHelper = UnitySurfaceHelper(this, this.applicationContext, surfaceTag, surfacePriority)
        mNotchScreenHelper.initNotchScreenParam(this, this.window, this)
        // The result callback first runs the subclass hook, then checks for the engine-fatal code.
        activityLauncher =  registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResult(result)
            if (result.resultCode == RESULT_ENGINE_FATAL) {
                //unity client 异常关闭，重新加入游戏
                tryReLaunchSquadGame()
            }
        }
    }
    
    override fun onStart() {
        super.onStart()
        // Registration happens on every start, but unregistration happens only on destroy.
        UnityModule.get().registerUIHandler(this)
    }

    override fun onDestroy() {
        UnityModule.get().unregisterUIHandler(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Unity is told about the back press, but super.onBackPressed still runs in both branches.
        if (dispatchEventToUnity()) {
            UnityModule.serverService.onBackPressed()
        }
        super.onBackPressed()
    }

    override fun onNotchSize(safeAreaInset: Rect?) {
        if (safeAreaInset == null) {
            return
        }
        // Sizes are sent only once the engine is at least Ready and the page is resumed; otherwise
        // the inset is dropped.
        if (UnityModule.stateFlow.value < UnityState.Ready || !lifecycle.currentState.isAtLeast(
                Lifecycle.State.RESUMED)) {
            return
        }
        val width = this.window.decorView.width
        val height = this.window.decorView.height
        if (!isWindowSizeValid(width, height)) {
            LoggerUtil.error(TAG, "onNotchSize! invalid window size, width=${width}, height=${height}")
            return
        }
        LoggerUtil.info(TAG, "onNotchSize! safeAreaInset=$safeAreaInset, page: ${this}" +
                "requestedOrientation=${requestedOrientation}, width=${width}, height=${height}")
        UnityModule.serverService.sendNotchSize(safeAreaInset, width, height)
        // In portrait the app safe area excludes the status bar. For example, with a height of
        // 2340 and a 80px bar, it sends Rect(0, 0, 1080, 2260). Landscape sends the full decor
        // size.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            UnityModule.serverService.sendAppSafeArea(Rect(0, 0, width, height - BarUtils.getStatusBarHeight()))
        } else {
            UnityModule.serverService.sendAppSafeArea(Rect(0, 0, width, height))
        }
    }

    /**
     * Initialised at construction, so it is ready when onCreate uses it, even though it is
     * declared later.
     */
    private val mNotchScreenHelper = NotchScreenHelper()

    override fun handleEngineFatal(crashTimesInMinute: Int) {
    }

    override suspend fun startGamePage(game: UnityPlayingGame): Boolean {
        return false
    }

    /**
     * Permissions are requested one at a time. Each one suspends until RxPermissions emits its
     * grant result, so the returned array keeps the input order.
     */
    override suspend fun onRequestPermission(permissions: Array<String>): BooleanArray {
        val results = LinkedList<Boolean>()
        for (p in permissions) {
            results.add(suspendCancellableCoroutine { cont ->
                val rxPermissions = RxPermissions(this)
                rxPermissions.requestEach(p).subscribe{
                    cont.resume(it.granted)
                }
            })
        }
        return results.toBooleanArray()
    }

    /**
     * Stays null until onCreate. Results from launches made with it go through onActivityResult
     * and then the engine-fatal check.
     */
    protected var activityLauncher: ActivityResultLauncher<Intent>? = null

    open fun onActivityResult(result: ActivityResult) {

    }

    private var mSoftInputDialog: SoftInputDialog? = null

    override fun showSoftInput(
        initialText: String?,
        type: Int,
        correction: Boolean,
        multiline: Boolean,
        secure: Boolean,
        alert: Boolean,
        placeholder: String?,
        characterLimit: Int,
        isInputFieldHidden: Boolean
    ) {
        LoggerUtil.info(TAG, "showSoftInput initialText=${initialText}")
        // Posted to the UI thread because the request can arrive from the engine's side. It is
        // skipped when the activity is already finishing or destroyed.
        Util.postOnUiThread {
            if (isDestroyed || isFinishing) {
                return@postOnUiThread
            }
            // Only one dialog is kept; any earlier dialog is dismissed before a new one replaces
            // it.
            mSoftInputDialog?.dismiss()
            mSoftInputDialog = SoftInputDialog(
                this, rootView = this.window.decorView, this,
                initialText = initialText ?: "",
                type = type,
                correction = correction,
                multiline = multiline,
                secure = secure,
                alert = alert,
                placeholder = placeholder ?: "",
                characterLimit = characterLimit,
                isInputFieldHidden = isInputFieldHidden
            )

            // Cancelling counts as focus loss plus a cmd 1 report, and reportSoftInputStr then
            // hides and clears the dialog.
            mSoftInputDialog?.setOnCancelListener {
                UnityModule.serverService.softInputLostFocus()
                reportSoftInputStr(null, 1, false)
            }

            try {
                mSoftInputDialog?.show()
            } catch (e: Exception) {
                LoggerUtil.error(TAG, "showSoftInput error!", e)
            }
            // The keyboard config change is reported even when show threw.
            UnityModule.serverService.reportKeyboardConfigChanged()
        }
    }

    override fun hideSoftInput() {
        LoggerUtil.info(TAG, "hideSoftInput")
        Util.postOnUiThread {
            try {
                // The empty area and invisible state are reported even when no dialog exists. The
                // config change is sent only when a dialog was actually dismissed.
                reportSoftInputArea(Rect())
                reportSoftInputIsVisible(false)
                val dialog = mSoftInputDialog
                if (dialog != null) {
                    dialog.dismiss()
                    mSoftInputDialog = null
                    UnityModule.serverService.reportKeyboardConfigChanged()
                }
            } catch (e: Exception) {
                LoggerUtil.error(TAG, "hideSoftInput error!", e)
            }
        }
    }

    override fun setSoftInputStr(text: String?) {
        // These setters do nothing when no dialog is showing.
        runOnUiThread {
            mSoftInputDialog?.setSoftInputStr(text ?: "")
        }
    }

    override fun setCharacterLimit(characterLimit: Int) {
        runOnUiThread {
            mSoftInputDialog?.setCharacterLimit(characterLimit)
        }
    }

    override fun setHideInputField(isInputFieldHidden: Boolean) {
        runOnUiThread {
            mSoftInputDialog?.setHideInputField(isInputFieldHidden)
        }
    }

    override fun setSelection(start: Int, length: Int) {
        runOnUiThread {
            mSoftInputDialog?.setSelection(start, length)
        }
    }

    /**
     * Returns null when no dialog exists; unlike the setters, it reads the field directly on the
     * calling thread.
     */
    override fun getKeyboardLayout(): String? {
        return mSoftInputDialog?.keyboardLayout
    }

    override fun reportSoftInputIsVisible(isVisible: Boolean) {
        UnityModule.serverService.reportSoftInputIsVisible(isVisible)
    }

    override fun reportSoftInputStr(str: String?, cmd: Int, canceled: Boolean) {
        LoggerUtil.info(TAG, "reportSoftInputStr >>> str=${str}, cmd=${cmd}, canceled=${canceled}")
        // Command 1 closes the dialog before the string is forwarded, so Unity sees the final text
        // after hideSoftInput has been queued.
        if (cmd == 1) {
            hideSoftInput()
        }
        UnityModule.serverService.reportSoftInputStr(str, cmd, canceled)
    }

    override fun reportSoftInputSelection(start: Int, length: Int) {
        UnityModule.serverService.reportSoftInputSelection(start, length)
    }

    override fun reportSoftInputArea(area: Rect) {
        UnityModule.serverService.reportSoftInputArea(area)
    }

    private suspend fun showEngineFatalDialog() = suspendCancellableCoroutine<Boolean> {cont ->
        try {
            DialogUtils.showSingleButtonDialog(this,
                title = "\u9519\u8bef",
                content = "\u5f15\u64ce\u670d\u52a1\u5f02\u5e38\u9000\u51fa\uff0c\u76f8\u5173\u529f\u80fd\u4e0d\u53ef\u4f7f\u7528",
                positiveBtn = "\u91cd\u542f"
            ) {
                cont.resume(true)
            }
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "showEngineFatalDialog error!", e)
            cont.resume(true)
        }
    }

    /**
     * When Unity takes input, a back key release is routed through onBackPressed. Every other key
     * event, including the back press-down, is forwarded with KEYCODE_UNKNOWN in place of its
     * code.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (!dispatchEventToUnity()) {
            return super.dispatchKeyEvent(event)
        }
        if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return UnityModule.serverService.onKeyEvent(KeyEvent.KEYCODE_UNKNOWN, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (!dispatchEventToUnity()) {
            return super.onKeyUp(keyCode, event)
        }
        return UnityModule.serverService.onKeyEvent(keyCode, event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (!dispatchEventToUnity()) {
            return super.onKeyDown(keyCode, event)
        }
        return UnityModule.serverService.onKeyEvent(keyCode, event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!dispatchEventToUnity()) {
            return super.onTouchEvent(event)
        }
        return UnityModule.serverService.onMotionEvent(event)
    }

    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        if (!dispatchEventToUnity()) {
            return super.onGenericMotionEvent(event)
        }
        return UnityModule.serverService.onMotionEvent(event)
    }

    /**
     * True means key, touch and back events are handed to the engine instead of the default
     * Activity handling.
     */
    protected abstract fun dispatchEventToUnity() : Boolean

    /**
     * launchWhenResumed delays the rejoin until the activity is resumed again after returning from
     * the crashed client. The view model comes from this activity's store.
     */
    private fun tryReLaunchSquadGame() = lifecycleScope.launchWhenResumed {
        val squadViewModel: SquadViewModel by viewModels()
        squadViewModel.tryRejoinGame()
    }

    companion object {
        const val RESULT_ENGINE_FATAL = 101

        const val RESULT_FROM_GAME_PLAY = 102
    }
}
