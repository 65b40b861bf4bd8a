/*
 * Lets a view that was added directly to the WindowManager be dragged by touch and then slide to
 * the nearest side edge. dispatchTouchEvent records raw screen coordinates on down and treats
 * movement beyond the touch slop as a drag. On each move it writes a new x and y into the view's
 * WindowManager.LayoutParams and calls updateViewLayout, keeping y between topLimit and a bottom
 * bound. On release it animates x to the left or right bound and reports the side through
 * DraggableFloatingListener. Taps that never pass the slop go to the children unchanged.
 */
package com.ll.avatar.mobile.ui.floating.floatingwindow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.mobile.R
import kotlin.math.abs

class DraggableFloatingLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Raw screen coordinates of the previous event, updated on every move, so the slop test
     * compares each move with the event before it, not with the down position.
     */
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    /**
     * Resolved lazily; if the service is not a WindowManager, positions are still written to
     * layoutParams but no relayout is requested.
     */
    private val windowManager: WindowManager? by lazy {
        val systemService = context.getSystemService(Context.WINDOW_SERVICE)
        systemService as? WindowManager
    }
    /**
     * Overwritten at the end of init with the platform's scaled touch slop.
     */
    private var touchSlop: Int = ConvertUtils.dp2px(2f)
    var isDragging: Boolean = false
    var draggablePos = DraggablePos.Left
    var dragVibrate = true
    /**
     * Distances in px from the top and bottom of the screen that keep the dragged view's y inside;
     * both default to 74dp plus the navigation height.
     */
    var topLimit = 0f // y
    var bottomLimit = 0f // y
    /**
     * Used only as snap targets on release; the drag itself does not clamp x.
     */
    private var leftLimit = 0f // x
    private var rightLimit = 0f // x
    /**
     * Kept so a new ACTION_DOWN or a detach can cancel a snap that is still running.
     */
    private var adhesionValueAnimator: ValueAnimator? = null
    private var dragListener: DraggableFloatingListener? = null

    enum class DraggablePos {
        Left, Right
    }

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.DraggableFloatingLayout)

        val defaultTopLimit = ConvertUtils.dp2px(74f).toFloat() + DeviceUtils.getNavigationHeight(context)
        val defaultBottomLimit = ConvertUtils.dp2px(74f).toFloat() + DeviceUtils.getNavigationHeight(context)
        topLimit = array.getDimension(R.styleable.DraggableFloatingLayout_topLimit, defaultTopLimit)
        bottomLimit =
            array.getDimension(R.styleable.DraggableFloatingLayout_bottomLimit, defaultBottomLimit)
        leftLimit = array.getDimension(R.styleable.DraggableFloatingLayout_leftLimit, 0f)
        rightLimit = array.getDimension(R.styleable.DraggableFloatingLayout_rightLimit, 0f)
        dragVibrate = array.getBoolean(R.styleable.DraggableFloatingLayout_dragVibrate, true)
        array.recycle()

        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val maxTopY = topLimit
        // Recomputed on every event from the screen size and the measured size: screen height
        // 2000, bottomLimit 300 and measuredHeight 200 give maxBottomY 1500.
        val maxBottomY = ScreenUtils.getScreenHeight() - bottomLimit - measuredHeight
        val maxLeftX = leftLimit
        val maxRightX = ScreenUtils.getScreenWidth() - rightLimit - measuredWidth
        val event = ev ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                // Stops an unfinished snap from overwriting the position a new drag starts from;
                // cancel still triggers onAnimationEnd, so the side is set from that snap's
                // target.
                adhesionValueAnimator?.cancel()
                adhesionValueAnimator = null
            }

            MotionEvent.ACTION_MOVE -> {
                val offsetX = event.rawX - lastX
                val offsetY = event.rawY - lastY
                // The first move beyond the slop on either axis starts the drag, fires onDragStart
                // once and vibrates if enabled.
                if (!isDragging && (abs(offsetX) > touchSlop || abs(offsetY) > touchSlop)) {
                    isDragging = true
                    dragListener?.onDragStart()
                    if (dragVibrate) {
                        DeviceUtils.vibrate(context, 50)
                    }
                }
                if (isDragging) {
                    dragListener?.onDragProcess()
                    // Only views added through the WindowManager are moved; otherwise progress is
                    // still reported but nothing moves.
                    val layoutParams = this.layoutParams as? WindowManager.LayoutParams
                    if (layoutParams != null) {
                        // Clamp the finger's y into [maxTopY, maxBottomY]: with maxBottomY 1500, a
                        // rawY of 1800 becomes 1500.
                        val operateY = if (event.rawY < maxTopY) {
                            maxTopY
                        } else {
                            if (event.rawY.toInt() > maxBottomY) {
                                maxBottomY.toFloat()
                            } else {
                                event.rawY
                            }
                        }
                        layoutParams.run {
                            // Centres the view on the finger: the clamped 1500 with height 200
                            // gives y 1400.
                            x = (event.rawX - measuredWidth / 2).toInt()
                            y = (operateY - measuredHeight / 2).toInt()
                        }
                        windowManager?.updateViewLayout(this, layoutParams)
                    }
                }
                lastX = event.rawX
                lastY = event.rawY
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A press that never passed the slop is a tap, so it uses normal dispatch and the
                // children can handle the click.
                if (!isDragging) {
                    return super.dispatchTouchEvent(ev)
                }
                dragListener?.onDragEnd()
                if (dragVibrate) {
                    DeviceUtils.vibrate(context, 50)
                }
                val layoutParams = this.layoutParams as? WindowManager.LayoutParams
                if (layoutParams != null) {
                    val positionX = layoutParams.x
                    val halfWidth = measuredWidth / 2

                    //获取向哪边移动
                    val targetX = if ((halfWidth + positionX) > ScreenUtils.getScreenWidth() / 2) {
                        maxRightX
                    } else {
                        maxLeftX
                    }

                    // Animates only x from its current value to the chosen bound over 200 ms; y
                    // stays where the drag left it.
                    adhesionValueAnimator = ValueAnimator.ofInt(positionX, targetX.toInt()).apply {
                        duration = 200
                        addUpdateListener {
                            // updateViewLayout throws for a view that is no longer attached, so
                            // frames after detach are skipped.
                            if (!isAttachedToWindow) {
                                return@addUpdateListener
                            }
                            layoutParams.x = it.animatedValue as Int
                            windowManager?.updateViewLayout(
                                this@DraggableFloatingLayout,
                                layoutParams
                            )
                        }
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                if (targetX <= maxLeftX) {
                                    draggablePos = DraggablePos.Left
                                    dragListener?.onDragToLeftEdge()
                                } else {
                                    draggablePos = DraggablePos.Right
                                    dragListener?.onDragToRightEdge()
                                }
                                this@DraggableFloatingLayout.isDragging = false
                            }
                        })
                        // Squaring the time fraction starts the slide slowly and speeds it up: at
                        // half the duration, a quarter of the distance is covered.
                        interpolator = TimeInterpolator {
                            // 插值器,取平方
                            it * it
                        }
                        start()
                    }
                }
                // Cleared at once so the next touch starts a fresh slop test even while the snap
                // runs; returning true consumes the release so the children see no click.
                isDragging = false
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adhesionValueAnimator?.cancel()
        adhesionValueAnimator = null
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setDragFloatListener(listener: DraggableFloatingListener) {
        this.dragListener = listener
    }
}
