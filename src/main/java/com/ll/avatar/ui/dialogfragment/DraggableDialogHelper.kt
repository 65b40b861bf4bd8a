/*
 * Wraps a dialog's content view in a decorator that has a title bar and can be dismissed by
 * dragging it down, and sets up the window of the hosting DialogFragment. makeDialogDraggable
 * chooses between two wrappers. makeHeadDraggable moves the content by hand from raw touch events
 * and calls dismiss once the finger travels past an eighth of the screen height.
 * makeContentDraggable hands dragging to the container's bottom-sheet behavior and dismisses when
 * the sheet settles downward. initWindowIssues separately sets padding, gravity, size and
 * animation straight on an existing dialog window.
 */
package com.ll.avatar.ui.dialogfragment

import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.ll.avatar.ui.R
import com.ll.avatar.ui.override.bottomsheet.CustomBottomSheetBehavior
import com.ll.avatar.ui.utils.dp2pix

fun makeHeadDraggable(
    rootView: View,
    title: String?,
    height: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    bgId: Int = R.drawable.dialog_f_bg,
    cornerRadius: Int = ConvertUtils.dp2px(24f),
    dismiss: (() -> Unit)? = null,
    showRightIcon: Boolean = false,
    hideHandleBar: Boolean = false,
    rightIconAction: () -> Unit = {},
    showLeftIcon: Boolean = false,
    leftIconAction: () -> Unit = {},
    draggable: Boolean = true
): DraggableDialogDecoratorView {
    val dialogDecoratorView =
        DraggableDialogDecoratorView(
            contentView = rootView,
            title = title,
            contentHeight = height,
            cornerRadius = cornerRadius,
            bgId = bgId,
            showRightIcon = showRightIcon,
            hideHandleBar = hideHandleBar,
            rightIconAction = rightIconAction,
            showLeftIcon = showLeftIcon,
            leftIconAction = leftIconAction
        )
    // The press's raw Y is kept in the decorator's shared holder, while the locals below are
    // captured by the listener lambda, so they persist across the events of one gesture.
    val yInScreen = dialogDecoratorView.positionVariable
    var isClick = true
    var yInView = 0f
    var xInView = 0f
    // Returning here installs no touch listener, so the decorator gets neither drag handling nor
    // the synthesized click.
    if (!draggable) return dialogDecoratorView
    dialogDecoratorView.setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                xInView = event.rawX
                yInView = event.rawY
                isClick = true
                yInScreen.element = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // The distance is measured from the press. Only a downward (positive) distance
                // moves the content, so an upward drag leaves it at rest.
                val deltaY = event.rawY - yInScreen.element
                if (deltaY > 0f) {
                    v.findViewById<View>(R.id.contentView).translationY = deltaY
                }
                // A drag, or a press that started on the content, is not a click
                if (deltaY > 10f || isTouchPointInView(
                        v?.findViewById(R.id.contentView),
                        xInView.toInt(),
                        yInView.toInt()
                    )
                ) {
                    isClick = false
                }
            }
            MotionEvent.ACTION_UP -> {
                val deltaY = event.rawY - yInScreen.element
                // The threshold uses integer division: on a 2400px-tall screen it is 300, so a
                // release 301px below the press dismisses and one at 300px snaps back.
                if (deltaY > ScreenUtils.getScreenHeight() / 8) {
                    dismiss?.invoke()
                } else {
                    // Anything short of that snaps back at once, with no animation, and a short
                    // press then counts as a click.
                    v.findViewById<View>(R.id.contentView).translationY = 0f
                    // The click needs both a small final distance and no earlier MOVE that cleared
                    // isClick, which happens on any move when the press began inside contentView.
                    if (deltaY < 10 && isClick) v?.performClick()
                }
            }
        }
        // Consuming every event keeps the rest of the gesture flowing to this listener.
        return@setOnTouchListener true
    }
    return dialogDecoratorView
}

/**
 * Compares raw screen coordinates with the view's on-screen rectangle, built from
 * getLocationOnScreen plus measured size, and includes the edges. For example, a view at top 1000
 * with height 600 contains y 1600 but not 1601.
 */
private fun isTouchPointInView(view: View?, x: Int, y: Int): Boolean {
    if (view == null) {
        return false
    }
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    val left = location[0]
    val top = location[1]
    val right = left + view.measuredWidth
    val bottom = top + view.measuredHeight
    return y in top..bottom && x in left..right
}

fun DialogFragment.makeDialogDraggable(
    rootView: View,
    title: String? = null,
    height: Int = -1,
    bgId: Int = R.drawable.dialog_f_bg,
    touchCloseable: Boolean = true,
    draggableType: DraggableType = DraggableType.CONTENT,
    draggable: Boolean = true,
    dialogAnimId: Int = R.style.BottomToTopAnim,
    showRightIcon: Boolean = false,
    showLeftIcon: Boolean = false,
    leftIconAction: () -> Unit = {},
    hideHandleBar: Boolean = false,
    dragViewPadding: Int = 0,
    horizontalPadding: Int = 0,
    verticalPadding: Int = 0,
    rightIconAction: () -> Unit = {},
    cancelable: Boolean = true
): View {
    // Both branches are cast to LinearLayout, so either decorator type that is not a LinearLayout
    // would throw ClassCastException here.
    val parentView = if (draggableType == DraggableType.TITLE) {
        makeHeadDraggable(
            rootView, title,
            height,
            bgId,
            dismiss = {
                dismiss()
            },
            showRightIcon = showRightIcon,
            hideHandleBar = hideHandleBar,
            rightIconAction = rightIconAction,
            showLeftIcon = showLeftIcon,
            leftIconAction = leftIconAction,
            draggable = draggable
        ) as LinearLayout
    } else {
        makeContentDraggable(
            rootView, title,
            height,
            bgId,
            showRightIcon = showRightIcon,
            rightIconAction = rightIconAction,
            showLeftIcon = showLeftIcon,
            leftIconAction = leftIconAction,
            hideHandleBar = hideHandleBar,
            dismiss = { dismiss() },
            dragViewPadding = dragViewPadding,
            horizontalPadding = horizontalPadding,
            verticalPadding = verticalPadding,
            draggable = draggable
        ) as LinearLayout
    }
    // The fragment flag is forced to true, while the dialog's own back and outside-touch behavior
    // is set from cancelable further down.
    isCancelable = true
    // The window changes wait until the lifecycle is at least STARTED, so they run after the
    // dialog and its window have been created, not during this call.
    lifecycleScope.launchWhenStarted {
        // The edited attributes are assigned back to the window so they take effect. A height of
        // -1 fills the screen, and width -1 fills the width.
        dialog?.window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            this.height = height
            Log.d("DialogFragment", "height-->${this.height}:")
            width = -1
            windowAnimations = dialogAnimId  //设置动画
            dimAmount = 0.5f
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        }?.also { dialog?.window?.attributes = it }
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(cancelable)
        // With the TITLE type, the touch listener's performClick fires this listener, so a short
        // tap on the decorator closes the dialog.
        if (touchCloseable) parentView.setOnClickListener { dialog?.dismiss() }
        // A transparent window background leaves only the decorator's own background visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }
    return parentView
}

fun makeContentDraggable(
    rootView: View,
    title: String?,
    height: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    bgId: Int = R.drawable.dialog_f_bg,
    cornerRadius: Int = ConvertUtils.dp2px(24f),
    showRightIcon: Boolean = false,
    rightIconAction: () -> Unit = {},
    showLeftIcon: Boolean = false,
    leftIconAction: () -> Unit = {},
    hideHandleBar: Boolean = false,
    dismiss: (() -> Unit)? = null,
    dragViewPadding: Int = 0,
    horizontalPadding: Int = 0,
    verticalPadding: Int = 0,
    draggable: Boolean = true
): DraggableDialogContainerView {
    val containerView = DraggableDialogContainerView(
        rootView,
        title,
        height,
        cornerRadius,
        bgId,
        showRightIcon,
        rightIconAction,
        showLeftIcon,
        leftIconAction,
        hideHandleBar,
        dragViewPadding,
        horizontalPadding,
        verticalPadding
    )
    val behavior = containerView.behavior
    // A peek height of 0 gives the sheet no partly visible resting state, so it is either shown in
    // full or gone.
    behavior?.setPeekHeight(0)
    var lastSlideOffset = 0f
    var dismissing = false
    var dismissPosted = false
    // The behavior's state is tracked as a raw int and compared with plain numbers below.
    var currentState = 0
    containerView.setDraggable(draggable)
    behavior?.addBottomSheetCallback(object : CustomBottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            Log.d("makeContentDraggable", "currentState：$newState")
            currentState = newState
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Settling downwards means the sheet is being thrown away
            if (currentState == 2 && lastSlideOffset > slideOffset && !dismissing && !dismissPosted) {
                // This latch ensures dismiss is posted at most once per container.
                dismissPosted = true
                // Dismiss runs 40ms later on the sheet's message queue rather than inside the
                // slide callback.
                bottomSheet.postDelayed({ dismiss?.invoke() }, 40L)
            }
            // Records whether this step moved up. For example, offsets going 1.0 then 0.8 while in
            // state 2 give 1.0 > 0.8 with dismissing false, so dismiss is posted.
            dismissing = lastSlideOffset < slideOffset
            lastSlideOffset = slideOffset
            Log.d("makeContentDraggable", "slideOffset：$slideOffset")
        }
    })
    // The state is set after the callback is registered, so the callback observes this transition.
    behavior?.setState(3)
    return containerView
}

fun DialogFragment.initWindowIssues(
    lPadding: Int = 0, tPadding: Int = 0, rPadding: Int = 0, bPadding: Int = 0,
    gravity: Int = Gravity.BOTTOM,
    width: Int = -1,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    windowAnimation: Int = R.style.BottomToTopAnim,
    removeMask: Boolean = false
) {
    // requestWindowFeature must come before the dialog's content is set, so this helper belongs
    // early in the dialog's setup.
    dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE) //设置无标题
    // The !! operators throw if the fragment has no dialog or the dialog has no window yet.
    dialog!!.window!!.let { _window ->
        _window.setBackgroundDrawable(ColorDrawable(0))
        // The padding arguments are in dp and are converted to pixels for the decor view.
        _window.decorView.setPadding(
            lPadding.dp2pix(requireContext()),
            tPadding.dp2pix(requireContext()),
            rPadding.dp2pix(requireContext()),
            bPadding.dp2pix(requireContext())
        )
        //修改出现位置、以及大小
        val window = _window.attributes
        window.gravity = gravity  //出现位置
        // The default width of -1 fills the screen width, and the height defaults to wrap content.
        window.width = width
        window.height = height
        window.windowAnimations = windowAnimation  //设置动画
        _window.attributes = window //设置窗口属性
        //消除遮罩
        if (removeMask) {
            // Only the dim amount is cleared here, and the window's flags are left untouched.
            _window.setDimAmount(0f)
        }
    }
}
