/*
 * Moves a sheet view vertically inside a CoordinatorLayout between three resting tops: 0 for
 * expanded, halfExpandedTopOffset for half-expanded, and parentHeight minus collapsedPeekHeight
 * for collapsed. The sheet moves only through nested scrolls from a scrolling descendant; the
 * ViewDragHelper never captures touches and only animates snaps. onLayoutChild records sizes,
 * derives threshold offsets and places the child for the current state. onNestedPreScroll moves
 * the sheet or starts a snap when a threshold is crossed, and onStopNestedScroll decides the final
 * state. Position and state changes go out to SlideSheetCallback listeners, and only non-release
 * snaps go out to the PullSheetCallback.
 */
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

/**
 * Must be attached as the behavior of a direct CoordinatorLayout child, whether declared in XML
 * (hence the attrs constructor) or set in code.
 */
class SlideSheetBehavior(context: Context, attrs: AttributeSet) :
        CoordinatorLayout.Behavior<View>(context, attrs) {

    /**
     * Starts half-expanded, so the first layout places the child at halfExpandedTopOffset.
     */
    var state = STATE_HALF_EXPANDED
        private set

    companion object {

        const val STATE_EXPANDED = 1
        const val STATE_SLIDE_ABLE = 2
        const val STATE_HALF_EXPANDED = 3
        const val STATE_COLLAPSED = 4
        const val STATE_DRAGGING = 5
        const val STATE_SETTLING = 6

        /**
         * Throws unless the view's params are CoordinatorLayout.LayoutParams whose behavior is
         * this class.
         */
        fun from(v: View): SlideSheetBehavior {
            val layoutParams = v.layoutParams
            require(layoutParams is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }
            return layoutParams.behavior as? SlideSheetBehavior
                    ?: throw IllegalArgumentException("The view is not associated with SlideSheetBehavior")
        }
    }

    /**
     * Captured on every layout; parentHeight feeds the collapsed offset.
     */
    private var parentWidth: Int = 0
    private var parentHeight: Int = 0
    private var childWidth: Int = 0
    private var childHeight: Int = 0

    /**
     * Pixels of sheet left visible when collapsed. This and the other public lengths are only read
     * in calculateVariousOffset, so a change takes effect on the next layout.
     */
    var collapsedPeekHeight: Int = ConvertUtils.dp2px(42f)

    private var collapsedTopOffset: Int = 0

    /**
     * Top of the child in the half-expanded state, measured from the parent's top.
     */
    var halfExpandedTopOffset: Int = ConvertUtils.dp2px(400f)

    /**
     * How far below halfExpandedTopOffset a downward pull must reach before the sheet snaps to
     * collapsed.
     */
    var halfExpandedPullToCollapsedLength: Int = ConvertUtils.dp2px(80f)

    /**
     * halfExpandedTopOffset plus halfExpandedPullToCollapsedLength, e.g. 1200 + 240 = 1440 px.
     */
    private var halfExpandedToCollapsedOffset: Int = 0

    /**
     * How far above the collapsed top an upward pull must reach before the sheet snaps to
     * half-expanded.
     */
    var collapsedPullToHalfExpandedLength: Int = ConvertUtils.dp2px(100f)

    /**
     * collapsedTopOffset minus collapsedPullToHalfExpandedLength, e.g. 1874 − 300 = 1574 px.
     */
    private var collapsedToHalfExpandedOffset: Int = 0

    private var viewDragHelper: ViewDragHelper? = null
    /**
     * Refreshed on each layout; nested scrolls from any other target are ignored by the touch
     * branch.
     */
    private var nestedScrollingChildRef: WeakReference<View?>? = null

    /**
     * Cleared on attach and detach so the next layout captures the new child.
     */
    private var viewRef: WeakReference<View>? = null

    private val slideCallbacks = mutableListOf<SlideSheetCallback>()

    private var pullCallback: PullSheetCallback? = null

    /**
     * Last top sent to listeners; onLayoutChild restores it for states without a fixed top, so a
     * re-layout during a drag keeps the sheet in place.
     */
    var savedTop = 0

    private var lastNestedScrollDy = 0

    /**
     * Drives ViewDragHelper animation frames until a snap ends.
     */
    private val stateSettlingTracker = StateSettlingTracker()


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

    /**
     * Lays the child out at top 0 through the parent, then offsets it; returning true tells
     * CoordinatorLayout the layout was handled here.
     */
    override fun onLayoutChild(
            parent: CoordinatorLayout,
            child: View,
            layoutDirection: Int
    ): Boolean {
        if (viewRef == null) {
            viewRef = WeakReference(child)
        }

        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, dragCallback)
        }

        parent.onLayoutChild(child, layoutDirection)
        parentWidth = parent.width
        parentHeight = parent.height
        childWidth = child.width
        childHeight = child.height

        calculateVariousOffset()

        // Offsets are relative to the fresh layout at top 0; dragging, settling and slide-able
        // states reapply savedTop.
        when (state) {
            STATE_EXPANDED -> ViewCompat.offsetTopAndBottom(child, 0)
            STATE_HALF_EXPANDED -> ViewCompat.offsetTopAndBottom(child, halfExpandedTopOffset)
            STATE_COLLAPSED -> ViewCompat.offsetTopAndBottom(child, collapsedTopOffset)
            else -> ViewCompat.offsetTopAndBottom(child, savedTop - child.top)
        }

        // The scrolling child is looked up again on every layout because descendants may have
        // changed visibility.
        nestedScrollingChildRef = WeakReference(findScrollingChild(child));
        return true
    }

    /**
     * Accepts every nested scroll of any axis, so vertical movement is filtered only by dy below.
     */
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

    /**
     * Positive dy means content moving up and the sheet rising (top decreasing). Any consumed[1]
     * tells the target how much of dy it must not scroll.
     */
    override fun onNestedPreScroll(
            coordinatorLayout: CoordinatorLayout,
            child: View,
            target: View,
            dx: Int,
            dy: Int,
            consumed: IntArray,
            type: Int
    ) {
        val top = child.top
        val newTop = top - dy

        // Fling-driven scrolls only move the sheet above halfExpandedTopOffset; they never carry
        // it lower.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            when {
                dy > 0 -> {
                    // With the sheet fully up and the content at its end, the fling is stopped so
                    // it does not keep producing events.
                    if (top <= 0 && !target.canScrollVertically(1)) {
                        ViewCompat.stopNestedScroll(target, type)
                    }
                    // At or below half-expanded the fling is left entirely to the content.
                    if (top < halfExpandedTopOffset) {
                        if (newTop < 0) {
                            consumed[1] = top
                            ViewCompat.offsetTopAndBottom(child, -consumed[1])
                            setStateInternal(STATE_EXPANDED)
                        } else {
                            consumed[1] = dy
                            ViewCompat.offsetTopAndBottom(child, -consumed[1])
                            setStateInternal(STATE_DRAGGING)
                        }
                    }
                }

                // Moves down only once the content is at its top, and clamps at half-expanded:
                // with half at 1200, top 1180 and dy −50, newTop 1230 offsets by +20.
                dy < 0 -> {
                    if (!target.canScrollVertically(-1)) {
                        if (top < halfExpandedTopOffset) {
                            consumed[1] = dy
                            if (newTop < halfExpandedTopOffset) {
                                ViewCompat.offsetTopAndBottom(child, -consumed[1])
                                setStateInternal(STATE_DRAGGING)
                            } else {
                                ViewCompat.offsetTopAndBottom(
                                        child,
                                        halfExpandedTopOffset - top,
                                )
                                setStateInternal(STATE_HALF_EXPANDED)
                            }
                        }
                    }
                }
            }
        } else {
            // While animating, all of dy is eaten so the content does not scroll under a moving
            // sheet.
            if (state == STATE_SETTLING) {
                consumed[1] = dy
                return
            }

            val scrollingChild: View =
                    (nestedScrollingChildRef?.get()) ?: return

            if (target != scrollingChild) return

            when {
                dy > 0 -> {
                    when {
                        // Clamps at top 0 and consumes only the remaining distance; from top 0
                        // nothing is consumed, so the content scrolls.
                        newTop < 0 -> {
                            consumed[1] = top
                            ViewCompat.offsetTopAndBottom(child, -consumed[1])
                            setStateInternal(STATE_EXPANDED)
                        }

                        // Crossing the upward threshold from near collapsed snaps to half: top
                        // 1600, dy 40 gives newTop 1560 ≤ 1574 < 1600.
                        newTop in 0..collapsedToHalfExpandedOffset && collapsedToHalfExpandedOffset < top -> {
                            consumed[1] = dy
                            startSettling(child, STATE_HALF_EXPANDED, false)
                        }

                        else -> {
                            consumed[1] = dy
                            ViewCompat.offsetTopAndBottom(child, -dy)
                            setStateInternal(STATE_DRAGGING)
                        }
                    }
                }

                dy < 0 -> {
                    // Downward pulls move the sheet only when the content cannot scroll further
                    // up.
                    if (!target.canScrollVertically(-1)) {
                        when {
                            newTop > collapsedTopOffset -> {
                                consumed[1] = top - collapsedTopOffset
                                ViewCompat.offsetTopAndBottom(child, -consumed[1])
                                setStateInternal(STATE_COLLAPSED)
                            }

                            // Crossing the downward threshold snaps to collapsed: top 1400, dy −60
                            // gives newTop 1460, and 1440 lies in 1401..1460.
                            halfExpandedToCollapsedOffset in (top + 1)..newTop -> {
                                consumed[1] = dy
                                startSettling(child, STATE_COLLAPSED, false)
                            }

                            else -> {
                                consumed[1] = dy
                                ViewCompat.offsetTopAndBottom(child, -dy)
                                setStateInternal(STATE_DRAGGING)
                            }
                        }
                    }
                }
            }
        }

        // Runs even when the sheet did not move, and is skipped by the early returns above.
        dispatchOnSlide(child.top)

        lastNestedScrollDy = dy

    }

    /**
     * Sorts the resting top into a state or a release snap (isReleasing true, so no pull
     * callbacks).
     */
    override fun onStopNestedScroll(
            coordinatorLayout: CoordinatorLayout,
            child: View,
            target: View,
            type: Int
    ) {
        // A snap already running keeps its own target.
        if (state == STATE_SETTLING) {
            return
        }

        // Tops from halfExpandedToCollapsedOffset up to collapsedToHalfExpandedOffset match no
        // branch, so state is left as it is.
        val top = child.top
        if (top <= 0) {
            setStateInternal(STATE_EXPANDED)
        } else if (top < halfExpandedTopOffset) {
            setStateInternal(STATE_SLIDE_ABLE)
        } else if (top == halfExpandedTopOffset) {
            setStateInternal(STATE_HALF_EXPANDED)
        } else if (top < halfExpandedToCollapsedOffset) {
            startSettling(child, STATE_HALF_EXPANDED, true)
        } else if (top < collapsedTopOffset && collapsedToHalfExpandedOffset + 1 <= top) {
            startSettling(child, STATE_COLLAPSED, true)
        } else if (top >= collapsedTopOffset) {
            setStateInternal(STATE_COLLAPSED)
        }
    }

    /**
     * Consumes flings at or below half-expanded so the content does not fling there; above it the
     * default handling applies.
     */
    override fun onNestedPreFling(
            coordinatorLayout: CoordinatorLayout,
            child: View,
            target: View,
            velocityX: Float,
            velocityY: Float
    ): Boolean {
        return if (child.top < halfExpandedTopOffset) {
            super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
        } else {
            true
        }
    }

    /**
     * Must run after parentHeight is updated, as collapsedTopOffset depends on it.
     */
    private fun calculateVariousOffset() {
        halfExpandedToCollapsedOffset = halfExpandedTopOffset + halfExpandedPullToCollapsedLength
        collapsedTopOffset = parentHeight - collapsedPeekHeight
        collapsedToHalfExpandedOffset = collapsedTopOffset - collapsedPullToHalfExpandedLength
    }

    /**
     * Depth-first search returning the first visible view with nested scrolling enabled, checking
     * the view before its children.
     */
    private fun findScrollingChild(view: View): View? {
        if (view.visibility != View.VISIBLE) return null

        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view
        }

        if (view is ViewGroup) {
            val group = view
            val count: Int = group.childCount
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
     * Duplicate states are ignored; the field still changes without an attached view, but
     * listeners then hear nothing.
     */
    private fun setStateInternal(state: Int) {
        if (this@SlideSheetBehavior.state == state) {
            return
        }
        this@SlideSheetBehavior.state = state
        viewRef?.get()?.let { view ->
            for (callback in slideCallbacks) {
                callback.onStateChanged(view, state)
            }
        }
    }

    /**
     * DRAGGING and SETTLING are ignored. With a view attached, the state must be EXPANDED,
     * HALF_EXPANDED or COLLAPSED, or getTopOffsetForState throws.
     */
    fun setStateExternal(state: Int) {
        if (this@SlideSheetBehavior.state == state) {
            return
        } else if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            // Fail silently.
            return
        }

        // Without a view, only the field is set, and the next onLayoutChild places the child.
        if (viewRef?.get() == null) {
            setStateInternal(state)
        } else {
            viewRef?.get()?.let { child ->
                runAfterLayout(child) {
                    startSettling(child, state, false)
                }
            }
        }
    }

    /**
     * When a layout is pending, the snap is posted so it measures against the new layout.
     */
    private fun runAfterLayout(child: View, runnable: Runnable) {
        val parent = child.parent
        if (parent.isLayoutRequested && ViewCompat.isAttachedToWindow(child)) {
            child.post(runnable)
        } else {
            runnable.run()
        }
    }

    /**
     * Marks the sheet SETTLING before the tracker runs, since the tracker only applies the target
     * while SETTLING holds.
     */
    private fun startSettling(child: View, state: Int, isReleasing: Boolean) {
        val top = getTopOffsetForState(state)
        viewDragHelper?.smoothSlideViewTo(child, child.left, top)
        setStateInternal(STATE_SETTLING)
        stateSettlingTracker.continueSettlingToState(state, isReleasing)

        if(!isReleasing){
            when(state){
                STATE_HALF_EXPANDED -> this.pullCallback?.onStartPullStateToHalfExpanded()
                STATE_COLLAPSED -> this.pullCallback?.onStartPullStateToCollapsed()
            }
        }
    }

    /**
     * Only the three resting states have a fixed top.
     */
    private fun getTopOffsetForState(state: Int): Int {
        return when (state) {
            STATE_EXPANDED -> 0
            STATE_COLLAPSED -> collapsedTopOffset
            STATE_HALF_EXPANDED -> halfExpandedTopOffset
            else -> throw IllegalArgumentException("Invalid state to get top offset: $state")
        }
    }

    private fun dispatchOnSlide(top: Int) {
        savedTop = top
        slideCallbacks.forEach { callback ->
            callback.onSlide(top)
        }
    }

    /**
     * Replaces every registered listener with this one.
     */
    fun setSlideSheetCallback(callback: SlideSheetCallback) {
        slideCallbacks.clear()
        slideCallbacks.add(callback)
    }

    /**
     * Skips a listener already registered.
     */
    fun addSlideSheetCallback(callback: SlideSheetCallback) {
        if (!slideCallbacks.contains(callback)) {
            slideCallbacks.add(callback)
        }
    }

    fun removeSlideSheetCallback(callback: SlideSheetCallback){
        slideCallbacks.remove(callback)
    }

    fun setPullSheetCallback(callback: PullSheetCallback) {
        this.pullCallback = callback
    }

    /**
     * Never captures a view, so the helper only serves smoothSlideViewTo snaps; its settling moves
     * still reach onViewPositionChanged.
     */
    private val dragCallback: ViewDragHelper.Callback = object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return false
        }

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
     * Runs continueSettling once per animation frame until the helper stops, then applies the
     * target state.
     */
    private inner class StateSettlingTracker {
        private var targetState = 0
        private var isReleasing = false
        /**
         * Guards against posting the runnable twice; a repeated call only replaces the target and
         * release flag.
         */
        private var isContinueSettlingRunnablePosted = false

        private val continueSettlingRunnable =
                Runnable {
                    isContinueSettlingRunnablePosted = false;
                    if (viewDragHelper != null && viewDragHelper!!.continueSettling(true)) {
                        continueSettlingToState(targetState, isReleasing)
                    } else if (state == STATE_SETTLING) {
                        setStateInternal(targetState)
                        if(!isReleasing){
                            when(targetState){
                                STATE_HALF_EXPANDED ->  this@SlideSheetBehavior.pullCallback?.onEndPullStateToHalfExpanded()
                                STATE_COLLAPSED -> this@SlideSheetBehavior.pullCallback?.onEndPullStateToCollapsed()
                            }
                        }
                    }
                }


        fun continueSettlingToState(targetState: Int, isReleasing: Boolean) {
            val child = viewRef?.get() ?: return
            this.targetState = targetState
            this.isReleasing = isReleasing
            if (!isContinueSettlingRunnablePosted) {
                ViewCompat.postOnAnimation(child, continueSettlingRunnable)
                isContinueSettlingRunnablePosted = true
            }
        }
    }

    /**
     * onSlide gets the sheet's current top in pixels from its parent's top, on every move.
     */
    interface SlideSheetCallback {
        fun onStateChanged(bottomSheet: View, newState: Int)
        fun onSlide(topOffset: Int)
    }

    /**
     * Called only at the start and end of snaps from pull thresholds or setStateExternal, not from
     * release snaps.
     */
    interface PullSheetCallback {
        fun onStartPullStateToHalfExpanded()
        fun onEndPullStateToHalfExpanded()

        fun onStartPullStateToCollapsed()
        fun onEndPullStateToCollapsed()
    }
}
