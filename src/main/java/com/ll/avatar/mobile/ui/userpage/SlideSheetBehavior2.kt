package com.ll.avatar.mobile.ui.userpage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.blankj.utilcode.util.ConvertUtils
import java.lang.ref.WeakReference

class SlideSheetBehavior2(context: Context?, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    interface PullSheetCallback {
        /**
         * Call when [SlideSheetBehavior2.state] starts settling to [SlideSheetBehavior2.STATE_EXPANDED]
         */
        fun onStartPullStateToExpanded()

        /**
         * Call when [SlideSheetBehavior2.state] starts settling from above to [SlideSheetBehavior2.STATE_HALF_EXPANDED]
         */
        fun onStartPullStateFromExpandedToHalf()

        /**
         * Call when [SlideSheetBehavior2.state] starts settling from below to [SlideSheetBehavior2.STATE_HALF_EXPANDED]
         */
        fun onStartPullStateFromCollapsedToHalf()

        /**
         * Call when [SlideSheetBehavior2.state] starts settling to [SlideSheetBehavior2.STATE_COLLAPSED]
         */
        fun onStartPullStateToCollapsed()

        /**
         * Call when [SlideSheetBehavior2.state] ends settling to [SlideSheetBehavior2.STATE_EXPANDED]
         */
        fun onEndPullStateToExpanded()

        /**
         * Call when [SlideSheetBehavior2.state] ends settling from above to [SlideSheetBehavior2.STATE_HALF_EXPANDED]
         */
        fun onEndPullStateFromExpandedToHalf()

        /**
         * Call when [SlideSheetBehavior2.state] ends settling from below to [SlideSheetBehavior2.STATE_HALF_EXPANDED]
         */
        fun onEndPullStateFromCollapsedToHalf()

        /**
         * Call when [SlideSheetBehavior2.state] ends settling to [SlideSheetBehavior2.STATE_COLLAPSED]
         */
        fun onEndPullStateToCollapsed()
    }

    interface SlideSheetCallback {
        /**
         * Called when the bottom sheet changes its state.
         *
         * @param bottomSheet The bottom sheet view.
         * @param newState    The new state. This will be one of the `STATE_*` constants.
         */
        fun onStateChanged(bottomSheet: View, newState: Int)
        /**
         * Called when the bottom sheet moves.
         *
         * @param topOffset The new top position of this bottom sheet within its parent, in pixels.
         */
        fun onSlide(topOffset: Int)
    }

    private var childWidth = 0

    private var childHeight = 0

    private var parentWidth = 0

    private var parentHeight = 0

    var expandedTopOffset = ConvertUtils.dp2px(100f)

    var expandedPullToHalfLength = ConvertUtils.dp2px(80f)

    private var expandedToHalfOffset = 0

    var halfExpandedTopOffset = ConvertUtils.dp2px(400f)

    var halfPullToExpandedLength = ConvertUtils.dp2px(80f)

    private var halfToExpandedOffset = 0

    var halfExpandedPullToCollapsedLength = ConvertUtils.dp2px(80f)

    var halfExpandedToCollapsedOffset = 0

    var collapsedTopOffset = 0

    var collapsedPeekHeight = ConvertUtils.dp2px(42f)

    var collapsedPullToHalfExpandedLength = ConvertUtils.dp2px(100f)

    private var collapsedToHalfExpandedOffset = 0

    var savedTop = 0

    private var lastNestedScrollDy = 0

    private var pullCallback: PullSheetCallback? = null

    private var viewDragHelper: ViewDragHelper? = null

    private val stateSettlingTracker = StateSettlingTracker()

    private val slideCallbacks = ArrayList<SlideSheetCallback>()

    private var nestedScrollingChildRef: WeakReference<View>? = null

    private var viewRef: WeakReference<View>? = null

    /**
     * The current state of this bottom sheet behavior. See the `STATE_*` constants for
     * details.
     */
    var state = STATE_HALF_EXPANDED
        private set

    override fun onAttachedToLayoutParams(layoutParams: CoordinatorLayout.LayoutParams) {
        super.onAttachedToLayoutParams(layoutParams)
        viewRef = null
        viewDragHelper = null
    }

    override fun onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams()
        viewRef = null
        viewDragHelper = null
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: View,
        layoutDirection: Int
    ): Boolean {
        // The reference is kept from the first layout and cleared only when layout params attach
        // or detach.
        if (viewRef == null) {
            viewRef = WeakReference(child)
        }

        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, dragCallback)
        }

        // Let the parent lay it out by default, otherwise we may have problems getting the height
        // of some children.
        parent.onLayoutChild(child, layoutDirection)

        parentWidth = parent.width
        parentHeight = parent.height
        childWidth = child.width
        childHeight = child.height

        // This runs on every layout, so changes to the public offsets, the lengths and the parent
        // height take effect on the next layout.
        calculateVariousOffset()

        // The fixed states apply their offset to where the parent laid the child out. Any other
        // state restores the last reported top from savedTop.
        when (state) {
            STATE_FULL_SCREEN -> ViewCompat.offsetTopAndBottom(child, 0)
            STATE_HALF_EXPANDED ->
                ViewCompat.offsetTopAndBottom(
                    child,
                    halfExpandedTopOffset
                )
            STATE_EXPANDED -> ViewCompat.offsetTopAndBottom(child, expandedTopOffset)
            STATE_COLLAPSED -> ViewCompat.offsetTopAndBottom(child, collapsedTopOffset)
            else -> ViewCompat.offsetTopAndBottom(child, savedTop - child.top)
        }

        // This is looked up again on every layout, so a replaced or newly visible scrolling view
        // is picked up.
        nestedScrollingChildRef = WeakReference(findScrollingChild(child))
        return true
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        lastNestedScrollDy = 0
        return true
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        val currentTop = child.top
        val newTop = currentTop - dy
        // Scroll driven by a fling moves the sheet only in the band above expandedTopOffset; below
        // it the sheet stays put.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            if (dy > 0) {
                // With the sheet at the top and the content at its end, the fling is stopped so it
                // delivers no more scroll.
                if (currentTop <= 0 && !target.canScrollVertically(1)) {
                    ViewCompat.stopNestedScroll(target, type)
                }

                if (currentTop < expandedTopOffset) {
                    if (newTop < 0) {
                        consumed[1] = currentTop
                        ViewCompat.offsetTopAndBottom(child, -consumed[1])
                        setStateInternal(STATE_FULL_SCREEN)
                    } else {
                        consumed[1] = dy
                        ViewCompat.offsetTopAndBottom(child, -consumed[1])
                        setStateInternal(STATE_DRAGGING)
                    }
                }
            } else if (dy < 0) {
                // A downward fling pulls the sheet only after the content reaches its top, and
                // never below expandedTopOffset; any overshoot lands exactly on it.
                if (!target.canScrollVertically(-1) && currentTop < expandedTopOffset) {
                    consumed[1] = dy
                    if (newTop < expandedTopOffset) {
                        ViewCompat.offsetTopAndBottom(child, -consumed[1])
                        setStateInternal(STATE_DRAGGING)
                    } else {
                        ViewCompat.offsetTopAndBottom(child, expandedTopOffset - currentTop)
                        setStateInternal(STATE_EXPANDED)
                    }
                }
            }
            dispatchOnSlide(child.top)
            lastNestedScrollDy = dy
            return
        }
        // While the sheet animates, the whole touch scroll is swallowed so the content does not
        // scroll under it.
        if (state == STATE_SETTLING) {
            consumed[1] = dy
            return
        }
        val scrollingChild = nestedScrollingChildRef?.get() ?: return
        // Only the scrolling view found at the last layout drives the sheet; nested scrolls from
        // other targets are ignored.
        if (target != scrollingChild) {
            return
        }
        if (dy > 0) {
            // Clamp at the parent top and consume only what remains. Top 30 with dy 50 gives
            // newTop -20, so 30 is consumed and the top lands on 0.
            if (newTop < 0) {
                consumed[1] = currentTop
                ViewCompat.offsetTopAndBottom(child, -consumed[1])
                setStateInternal(STATE_FULL_SCREEN)
            } else if (newTop <= halfToExpandedOffset && halfToExpandedOffset < currentTop) {
                consumed[1] = dy
                startSettling(child, STATE_EXPANDED, false)
            } else if (newTop <= collapsedToHalfExpandedOffset &&
                collapsedToHalfExpandedOffset < currentTop
            ) {
                consumed[1] = dy
                startSettling(child, STATE_HALF_EXPANDED, false)
            } else {
                consumed[1] = dy
                ViewCompat.offsetTopAndBottom(child, -dy)
                setStateInternal(STATE_DRAGGING)
            }
        } else if (dy < 0) {
            // The sheet moves down only once the content is scrolled to its top; until then the
            // content takes the scroll.
            if (!target.canScrollVertically(-1)) {
                // Clamp at collapsedTopOffset so a strip of collapsedPeekHeight stays visible.
                if (newTop > collapsedTopOffset) {
                    consumed[1] = currentTop - collapsedTopOffset
                    ViewCompat.offsetTopAndBottom(child, -consumed[1])
                    setStateInternal(STATE_COLLAPSED)
                } else {
                    // currentTop + 1 <= x <= newTop means this move crosses x downward. The
                    // collapse threshold is tested first, so an event that crosses both thresholds
                    // settles to collapsed.
                    if (currentTop + 1 <= halfExpandedToCollapsedOffset &&
                        halfExpandedToCollapsedOffset <= newTop
                    ) {
                        consumed[1] = dy
                        startSettling(child, STATE_COLLAPSED, false)
                    } else if (currentTop + 1 <= expandedToHalfOffset &&
                        expandedToHalfOffset <= newTop
                    ) {
                        consumed[1] = dy
                        startSettling(child, STATE_HALF_EXPANDED, false)
                    } else {
                        consumed[1] = dy
                        ViewCompat.offsetTopAndBottom(child, -dy)
                        setStateInternal(STATE_DRAGGING)
                    }
                }
            }
        }
        dispatchOnSlide(child.top)
        lastNestedScrollDy = dy
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        type: Int
    ) {
        // A settle started during the drag keeps running; the release must not restart or override
        // it.
        if (state == STATE_SETTLING) {
            return
        }
        // The checks below run in order and give the intended snap targets only when the offsets
        // ascend: 0, expandedTopOffset, expandedToHalfOffset, halfToExpandedOffset,
        // halfExpandedTopOffset, halfExpandedToCollapsedOffset, collapsedToHalfExpandedOffset,
        // collapsedTopOffset. With the defaults that is 0, 100, 180, 320, 400 and 480 dp, then
        // parentHeight - 142 dp and parentHeight - 42 dp.
        val currentTop = child.top
        if (currentTop <= 0) {
            setStateInternal(STATE_FULL_SCREEN)
        } else if (currentTop < expandedTopOffset) {
            // Above expandedTopOffset the sheet stays where it was released, marked as slide-able
            // so later scrolls can keep moving it.
            setStateInternal(STATE_SLIDE_ABLE)
        } else if (currentTop == expandedTopOffset) {
            setStateInternal(STATE_EXPANDED)
        } else if (currentTop < expandedToHalfOffset) {
            // Released less than expandedPullToHalfLength below the expanded top, the sheet slides
            // back to expanded. A top between expandedToHalfOffset and halfToExpandedOffset
            // reaches the half-expanded branch further down, because it is also below
            // halfExpandedToCollapsedOffset.
            startSettling(child, STATE_EXPANDED, true)
        } else if (halfToExpandedOffset + 1 <= currentTop &&
            currentTop < halfExpandedTopOffset
        ) {
            startSettling(child, STATE_HALF_EXPANDED, true)
        } else if (currentTop == halfExpandedTopOffset) {
            setStateInternal(STATE_HALF_EXPANDED)
        } else if (currentTop < halfExpandedToCollapsedOffset) {
            startSettling(child, STATE_HALF_EXPANDED, true)
        } else if (collapsedToHalfExpandedOffset + 1 <= currentTop &&
            currentTop < collapsedTopOffset
        ) {
            // Within collapsedPullToHalfExpandedLength above the collapsed top, the sheet drops to
            // collapsed. A top from halfExpandedToCollapsedOffset to collapsedToHalfExpandedOffset
            // inclusive matches no branch, so the current state is kept.
            startSettling(child, STATE_COLLAPSED, true)
        } else if (currentTop >= collapsedTopOffset) {
            setStateInternal(STATE_COLLAPSED)
        }
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // The fling is consumed whenever the sheet top is at or below expandedTopOffset, so the
        // content does not fling there. Above it the fling reaches the content, and its non-touch
        // scroll moves the sheet.
        return child.top >= expandedTopOffset ||
            super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    private val dragCallback: ViewDragHelper.Callback = object : ViewDragHelper.Callback() {
        // The helper never captures a touch drag. It only animates smoothSlideViewTo, and
        // onViewPositionChanged reports those frames.
        override fun tryCaptureView(child: View, pointerId: Int) = false

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            if (changedView == viewRef?.get()) {
                dispatchOnSlide(top)
            }
        }
    }

    /**
     * Calculate the threshold offsets from the configured top offsets, pull lengths and the
     * parent height.
     */
    private fun calculateVariousOffset() {
        // With the defaults, 100 dp + 80 dp gives 180 dp; dragging down past it settles to
        // half-expanded.
        expandedToHalfOffset = expandedTopOffset + expandedPullToHalfLength

        halfToExpandedOffset = halfExpandedTopOffset - halfPullToExpandedLength
        halfExpandedToCollapsedOffset = halfExpandedTopOffset + halfExpandedPullToCollapsedLength

        // This depends on the parent height, so the collapsed top sits collapsedPeekHeight above
        // the parent bottom.
        collapsedTopOffset = parentHeight - collapsedPeekHeight
        collapsedToHalfExpandedOffset = collapsedTopOffset - collapsedPullToHalfExpandedLength
    }

    /**
     * Traverse the view tree and find the first visible view that has nested scrolling
     * enabled. This view will receive the nested scroll events from [CoordinatorLayout].
     */
    private fun findScrollingChild(view: View): View? {
        if (view.visibility != View.VISIBLE) {
            return null
        }
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view
        }
        if (view is ViewGroup) {
            val group = view
            val count = group.childCount
            for (i in 0 until count) {
                val scrollingChild = findScrollingChild(group.getChildAt(i))
                if (scrollingChild != null) {
                    return scrollingChild
                }
            }
        }
        return null
    }

    /**
     * The state changes even when there is no view or listener. Listeners hear only of real
     * changes.
     */
    private fun setStateInternal(state: Int) {
        if (this.state == state) {
            return
        }
        this.state = state
        val bottomSheet = viewRef?.get()
        if (bottomSheet == null || slideCallbacks.isEmpty()) {
            return
        }
        for (callback: SlideSheetCallback in slideCallbacks) {
            callback.onStateChanged(bottomSheet, state)
        }
    }

    /** Set the behavior state for sheet. It is called from external.  */
    fun setStateExternal(state: Int) {
        // Transient states cannot be requested. Before the first layout the state is only
        // recorded, and onLayoutChild then places the sheet. After that the sheet animates, so
        // STATE_SLIDE_ABLE throws from getTopOffsetForState.
        if (this.state == state || state == STATE_DRAGGING || state == STATE_SETTLING) {
            return
        }
        if (this.viewRef?.get() == null) {
            setStateInternal(state)
        } else {
            this.viewRef?.get()?.let { child: View ->
                runAfterLayout(
                    child,
                    Runnable { startSettling(child, state, false) }
                )
            }
        }
    }

    private fun runAfterLayout(child: View, runnable: Runnable) {
        // A pending layout would move the sheet under the animation, so the settle is posted to
        // run after it. A detached view runs it at once.
        if (child.parent.isLayoutRequested && ViewCompat.isAttachedToWindow(child)) {
            child.post(runnable)
        } else {
            runnable.run()
        }
    }

    private fun startSettling(child: View, state: Int, isReleasing: Boolean) {
        // This throws IllegalArgumentException for STATE_SLIDE_ABLE, STATE_DRAGGING and
        // STATE_SETTLING.
        val top = getTopOffsetForState(state)
        viewDragHelper?.smoothSlideViewTo(child, child.left, top)
        setStateInternal(STATE_SETTLING)
        stateSettlingTracker.continueSettlingToState(state, isReleasing)
        // Pull callbacks fire only for settles started by a drag or by setStateExternal, never on
        // release. lastNestedScrollDy still holds the previous event's dy here, because the caller
        // updates it afterwards. On the first event of a gesture it is 0, so neither half-expanded
        // callback fires.
        if (!isReleasing) {
            if (state == STATE_EXPANDED) {
                pullCallback?.onStartPullStateToExpanded()
            } else if (state == STATE_HALF_EXPANDED && lastNestedScrollDy < 0) {
                pullCallback?.onStartPullStateFromExpandedToHalf()
            } else if (state == STATE_HALF_EXPANDED && lastNestedScrollDy > 0) {
                pullCallback?.onStartPullStateFromCollapsedToHalf()
            } else if (state == STATE_COLLAPSED) {
                pullCallback?.onStartPullStateToCollapsed()
            }
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun getTopOffsetForState(state: Int): Int {
        return when (state) {
            STATE_EXPANDED -> expandedTopOffset
            STATE_HALF_EXPANDED -> halfExpandedTopOffset
            STATE_COLLAPSED -> collapsedTopOffset
            STATE_FULL_SCREEN -> 0
            else -> throw IllegalArgumentException("Invalid state to get top offset: $state")
        }
    }

    private fun dispatchOnSlide(top: Int) {
        // savedTop is recorded even with no listeners, because onLayoutChild restores it for
        // in-between states.
        savedTop = top
        if (slideCallbacks.isEmpty()) {
            return
        }
        for (callback in slideCallbacks) {
            callback.onSlide(top)
        }
    }

    /**
     * Sets the specified [SlideSheetCallback] to listen to slide changes.
     *
     * @param callback The [SlideSheetCallback] to set as the only listener to slide changes.
     * @see .addSlideSheetCallback
     * @see .removeSlideSheetCallback
     */
    fun setSlideSheetCallback(callback: SlideSheetCallback) {
        // This drops every earlier listener, including those added with addSlideSheetCallback.
        slideCallbacks.clear()
        slideCallbacks.add(callback)
    }

    /**
     * Adds the specified [SlideSheetCallback] to the list of listeners that will be notified of
     * slide changes.
     *
     * @see .setSlideSheetCallback
     * @see .removeSlideSheetCallback
     * @param callback The [SlideSheetCallback] to add.
     */
    fun addSlideSheetCallback(callback: SlideSheetCallback) {
        // Duplicates are ignored, so each listener is notified once per event.
        if (!slideCallbacks.contains(callback)) {
            slideCallbacks.add(callback)
        }
    }

    /**
     * Removes the specified [SlideSheetCallback] from the list of callbacks that listen to
     * slide changes.
     *
     * @see .setSlideSheetCallback
     * @see .addSlideSheetCallback
     * @param callback The [SlideSheetCallback] to remove.
     */
    fun removeSlideSheetCallback(callback: SlideSheetCallback) {
        slideCallbacks.remove(callback)
    }

    /**
     * Sets some useful callbacks that can help activity or other parent view to handle something
     * early when bottom sheet in different positon
     * @param callback The callback to set
     * @see [PullSheetCallback]
     */
    fun setPullSheetCallback(callback: PullSheetCallback) {
        pullCallback = callback
    }

    companion object {
        /**
         * Indicate this bottom sheet occupy the whole screen.
         */
        const val STATE_FULL_SCREEN = 0

        /**
         * Indicate this bottom sheet stopped between the top of the parent and
         * [expandedTopOffset], so it can still slide with the next nested scroll event from
         * [CoordinatorLayout].
         */
        const val STATE_SLIDE_ABLE = 1

        /**
         * Indicate the top of this bottom sheet is at [expandedTopOffset].
         */
        const val STATE_EXPANDED = 2

        /**
         * Indicate this bottom sheet is in the half(roughly in the middle) of the parent view.
         */
        const val STATE_HALF_EXPANDED = 3

        /**
         * Indicate this bottom sheet occupy the area with [.collapsedPeekHeight] height at screen
         * bottom.
         */
        const val STATE_COLLAPSED = 4

        /**
         * The bottom sheet is dragging now.
         */
        const val STATE_DRAGGING = 5

        /**
         * The bottom sheet is settling now.
         */
        const val STATE_SETTLING = 6

        /**
         * A utility function to get the [SlideSheetBehavior2] associated with the `v` is in.
         *
         * @param v The [View] with [SlideSheetBehavior2].
         * @return The [SlideSheetBehavior2] associated with the `v`'s parent.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        fun from(v: View): SlideSheetBehavior2 {
            val params = v.layoutParams
            require(params is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }
            val behavior = params.behavior
            require(behavior is SlideSheetBehavior2) { "The view is not associated with SlideSheetBehavior" }
            return behavior
        }
    }

    private inner class StateSettlingTracker {

        private var targetState: Int = 0

        private var isReleasing: Boolean = false

        private var isContinueSettlingRunnablePosted: Boolean = false

        private val continueSettlingRunnable: Runnable = Runnable {
            isContinueSettlingRunnablePosted = false
            // continueSettling returns true while the slide is unfinished, so the runnable is
            // posted again for the next frame.
            if (viewDragHelper?.continueSettling(true) == true) {
                continueSettlingToState(targetState, isReleasing)
            } else if (state == STATE_SETTLING) {
                setStateInternal(targetState)
                // At most one end callback fires. The first pair covers expanded and half-expanded
                // from above, the second covers half-expanded from below and collapsed. After
                // setStateInternal, state equals targetState.
                if (!isReleasing) {
                    if (state == STATE_EXPANDED) {
                        pullCallback?.onEndPullStateToExpanded()
                    } else if (state == STATE_HALF_EXPANDED && lastNestedScrollDy < 0) {
                        pullCallback?.onEndPullStateFromExpandedToHalf()
                    }
                    if (targetState == STATE_HALF_EXPANDED && lastNestedScrollDy > 0) {
                        pullCallback?.onEndPullStateFromCollapsedToHalf()
                    } else if (targetState == STATE_COLLAPSED) {
                        pullCallback?.onEndPullStateToCollapsed()
                    }
                }
            }
        }

        /**
         * Tell the view update his position before the next frame begin.
         * @see ViewCompat.postOnAnimation
         * @param targetState target state
         * @param isReleasing is releasing
         */
        fun continueSettlingToState(targetState: Int, isReleasing: Boolean) {
            val sheet = viewRef?.get() ?: return
            // The target is updated even while a frame is already posted, so a later settle
            // redirects the pending one. The flag keeps at most one runnable queued.
            this.targetState = targetState
            this.isReleasing = isReleasing
            if (!isContinueSettlingRunnablePosted) {
                ViewCompat.postOnAnimation(sheet, continueSettlingRunnable)
                isContinueSettlingRunnablePosted = true
            }
        }
    }
}
