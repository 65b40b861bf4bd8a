/*
 * Adds one view to the WindowManager as a non-focusable, wrap-content floating window, either as
 * an overlay above other apps or as an in-app window, and removes it again. Whether floatingView
 * has a parent is used as the shown or hidden flag. show builds new LayoutParams on each call from
 * the last stored position and keeps them, so updateShowType can tell the current kind and re-add
 * the view when a different kind is requested. The overlay kind is used only while FloatPermission
 * reports permission. The initFloatingView callback runs after every add.
 */
package com.ll.avatar.mobile.ui.floating.floatingwindow

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ScreenUtils
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.ui.floating.floatingutils.FloatPermission

class FloatingWindow constructor(
                val activity: MainActivity,
                val windowManager: WindowManager,
                val floatingView: View,
                var initFloatingView: ((View) -> Unit)? = null,
) : IFloatingWindow {

    var initialPosX: Int = ScreenUtils.getScreenWidth() - floatingView.measuredWidth
    var initialPosY: Int = (ScreenUtils.getScreenHeight() * 0.55f).toInt()

    private var layoutParams: WindowManager.LayoutParams? = null

    override fun show(type: FloatingWindowShowType) {


        //若已经添加，返回
        if (floatingView.parent != null) {
            return
        }

        val type = if (type == FloatingWindowShowType.TYPE_APPLICATION_OVERLAY && FloatPermission.isHavePermission(activity)) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
        }

        // Only the side of the last x is kept: past half the screen width the view restarts at
        // initialPosX, otherwise at 0, while y is reused as it is.
        val startX = (layoutParams?.x ?: initialPosX).let {
            if (it > ScreenUtils.getScreenWidth() / 2) {
                initialPosX
            } else {
                0
            }
        }
        val startY = layoutParams?.y ?: initialPosY


        // Not focusable so key input stays with the app behind, and not touch-modal so touches
        // outside the view reach the windows beneath.
        var params: WindowManager.LayoutParams = WindowManager.LayoutParams(
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            PixelFormat.TRANSLUCENT
        ).apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.TOP or Gravity.LEFT
            // 位置
            x = startX
            y = startY
        }

        try {
            // Sets an extra bit in the hidden privateFlags field by reflection; if that fails, the
            // exception is ignored and the window is added without the bit.
            val field = params.javaClass.getField("privateFlags")
            val oldValue = field.get(params) as Int
            field.set(params, oldValue or 0x40)
        } catch (e: Exception) {
        }

        // Stored before addView so updateShowType and the next show read this type and position.
        this.layoutParams = params

        windowManager.addView(floatingView, params)
        initFloatingView()
    }

    override fun hide() {
        // Does nothing when the view is not attached.
        if (floatingView.parent == null) {
            return
        }
        windowManager.removeView(floatingView)
    }

    override fun updateShowType(type: FloatingWindowShowType) {
        //若未添加，返回
        if (floatingView.parent == null) {
            return
        }

        // Maps the request to what can actually be shown, so an overlay request without permission
        // counts as in-app and causes no re-add when the window is already in-app.
        val type = if (type == FloatingWindowShowType.TYPE_APPLICATION_OVERLAY && FloatPermission.isHavePermission(activity)) {
            FloatingWindowShowType.TYPE_APPLICATION_OVERLAY
        } else {
            FloatingWindowShowType.TYPE_APPLICATION
        }

        layoutParams?.let {
            // Re-adds the view only when its current kind differs; show then checks permission
            // again and keeps the side and y.
            if((if (it.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) FloatingWindowShowType.TYPE_APPLICATION_OVERLAY else FloatingWindowShowType.TYPE_APPLICATION) != type) {
                hide()
                show(type)
            }


        }

    }

    override fun initFloatingView() {
        initFloatingView?.invoke(floatingView)
    }
}
