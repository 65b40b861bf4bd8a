package com.ll.avatar.mobile.utils.keyboard

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.ll.avatar.imui.utils.DeviceUtils

/**
 * The keyboard height provider *
 *
 *
 * This class uses a PopupWindow to calculate the window height when the
 * floating keyboard is opened and closed
 */
class KeyboardHeightProvider(private val activity: Activity) : PopupWindow(activity) {
    /**
     * The view that is used to calculate the keyboard height
     */
    private val popupView: View

    /**
     * The parent view
     */
    private val parentView: View

    private var observer: KeyboardHeightObserver? = null

    /**
     * The cached landscape height of the keyboard
     */
    private var keyboardLandscapeHeight = 0

    /**
     * The cached portrait height of the keyboard
     */
    private var keyboardPortraitHeight = 0
    private var landScreenHeight = 0

    /**
     * Construct a new KeyboardHeightProvider
     *
     * @param activity The parent activity
     */
    init {
        // The activity keeps the keyboard hidden initially. The popup window, not the content, is
        // what is measured.
        activity.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        // set content view
        popupView = View(activity)
        setContentView(popupView)

        // With ADJUST_RESIZE and INPUT_METHOD_NEEDED, the popup's window shrinks above the
        // keyboard, so its visible frame bottom marks the keyboard top.
        softInputMode =
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
        parentView = activity.findViewById(android.R.id.content)
        // Zero width keeps the popup out of the layout's way. Full height lets the frame span the
        // screen.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        popupView.viewTreeObserver?.addOnGlobalLayoutListener {
            handleOnGlobalLayout()
        }
    }

    fun start() {
        // Showing needs the parent's window token, so call this after the content view is
        // attached. isShowing prevents a second show.
        if (!isShowing && parentView.windowToken != null) {
            setBackgroundDrawable(ColorDrawable(0))
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    fun close() {
        // The observer is cleared before dismissing, so no callback arrives during teardown.
        observer = null
        dismiss()
    }

    /**
     * Set the keyboard height observer to this provider. The observer will be notified when the
     * keyboard height has changed. For example when the keyboard is opened or closed.
     *
     * @param observer The observer to be added to this provider.
     */
    fun setKeyboardHeightObserver(observer: KeyboardHeightObserver?) {
        this.observer = observer
    }

    /**
     * Get the screen orientation
     *
     * @return the screen orientation
     */
    private val screenOrientation: Int
        get() = activity.resources.configuration.orientation

    /**
     * Popup window itself is as big as the window of the Activity. The keyboard can then be calculated by
     * extracting the popup view bottom from the total height.
     */
    private fun handleOnGlobalLayout() {
        val rect = Rect()
        popupView.getWindowVisibleDisplayFrame(rect)
        val orientation = screenOrientation
        // 适配部分横屏Activity导致的screenHeight取值偏小的问题。尽量选择大一些的值
        if (landScreenHeight - rect.bottom <= 100) {
            landScreenHeight = rect.bottom
        }
        val keyboardHeight: Int = if (DeviceUtils.isScreenLandScape(activity)) {
            landScreenHeight - rect.bottom
        } else {
            DeviceUtils.getRealHeight(activity) - rect.bottom + DeviceUtils.getStatusBarHeight(activity)
        }
        // Heights above 500 dp are treated as bogus layouts and are not reported.
        if(keyboardHeight > DeviceUtils.dp2px(500f)){
            return
        }
        // Zero reports closed without overwriting the cached heights.
        if (keyboardHeight == 0) {
            notifyKeyboardHeightChanged(0, orientation)
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            keyboardPortraitHeight = keyboardHeight
            notifyKeyboardHeightChanged(keyboardPortraitHeight, orientation)
        } else {
            keyboardLandscapeHeight = keyboardHeight
            notifyKeyboardHeightChanged(keyboardLandscapeHeight, orientation)
        }
    }

    private fun notifyKeyboardHeightChanged(height: Int, orientation: Int) {
        observer?.onKeyboardHeightChanged(height, orientation)
    }

    companion object {
        private const val TAG = "sample_KeyboardHeightProvider"
    }
}
