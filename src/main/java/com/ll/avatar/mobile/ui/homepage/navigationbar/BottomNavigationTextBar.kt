/*
 * A four-tab bottom bar that marks the chosen tab by moving one indicator view's left margin under
 * it and colouring its text R.color.m1, with the other tabs in R.color.m2. A tap on an unselected
 * tab calls the click lambda and the OnItemSelectedListener, then animates the indicator and the
 * new tab's colour. changeCurrentSelectIndex jumps there instead and calls neither listener.
 * currentSelectedIndex is the state every path reads and writes; SaveState saves and restores it.
 * A Menu passed to setupWithNavController maps tab indices to item ids for selectedItemId.
 */
package com.ll.avatar.mobile.ui.homepage.navigationbar

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.isVisible
import androidx.navigation.NavController

import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.LayoutBottomNavigationTextBarBinding

class BottomNavigationTextBar : ConstraintLayout, NavigationBar {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private lateinit var binding: LayoutBottomNavigationTextBarBinding

    /**
     * Index 0 to 3 of the selected tab, in the order btnPaidui, btnFriend, btnMessage, btnMe. It
     * starts at 0, so tab 0 counts as selected before any input.
     */
    private var currentSelectedIndex: Int = 0

    private var onItemClickListener: ((Int) -> Unit) = {}

    private var onItemSelectedListener: OnItemSelectedListener? = null

    /**
     * Replaced on each animated move, and kept so that the next move or a jump can cancel the
     * running animation before the indicator's margin is set again.
     */
    private var transAnim = ValueAnimator()
    private var colorAnim = ValueAnimator()

    init {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_navigation_text_bar, this)
        binding = LayoutBottomNavigationTextBarBinding.bind(this)

        // Each listener ignores taps on the tab already selected, so the listeners fire only on a
        // real change. The indicator animates from its current left edge, so a tap during a
        // running move starts from wherever the indicator is.
        binding.btnPaidui.setOnClickListener {
            if (currentSelectedIndex != 0) {
                onItemClickListener.invoke(0)
                onItemSelectedListener?.onItemSelect(0)
                changeSelectedViewPosition(binding.selectedView.left, it.left, 0)
            }
        }
        binding.btnFriend.setOnClickListener {
            if (currentSelectedIndex != 1) {
                onItemClickListener.invoke(1)
                onItemSelectedListener?.onItemSelect(1)
                changeSelectedViewPosition(binding.selectedView.left, it.left, 1)
            }
        }
        binding.btnMessage.setOnClickListener {
            if (currentSelectedIndex != 2) {
                onItemClickListener.invoke(2)
                onItemSelectedListener?.onItemSelect(2)
                changeSelectedViewPosition(binding.selectedView.left, it.left, 2)
            }
        }
        binding.btnMe.setOnClickListener {
            if (currentSelectedIndex != 3) {
                onItemClickListener.invoke(3)
                onItemSelectedListener?.onItemSelect(3)
                changeSelectedViewPosition(binding.selectedView.left, it.left, 3)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return SaveState(superState).also {
            it.selectedIndex = currentSelectedIndex
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state as SaveState?)
        val selectedIndex = state?.selectedIndex ?: 0
        // Posting delays the jump until after layout, because changeCurrentSelectIndex does
        // nothing while the bar is unmeasured. A restored index equal to the current one, such as
        // 0 on a fresh view, leaves the bar as laid out.
        post {
            changeCurrentSelectIndex(selectedIndex)
        }
    }

    /**
     * Jumps without animation and without calling either listener. Running animations are
     * cancelled first so their update listeners cannot overwrite the margin and colours set here.
     * A position outside 0..3 colours every tab m2 and leaves the margin unchanged, but the
     * position is still stored.
     */
    override fun changeCurrentSelectIndex(position: Int) {
        // Tab positions are only known once the bar has been measured
        if (binding.root.measuredWidth <= 0) return
        if (currentSelectedIndex == position) return

        transAnim.cancel()
        colorAnim.cancel()

        updateTextColor(selectedIndex = position)

        val layoutParams = binding.selectedView.layoutParams as LayoutParams
        when (position) {
            0 -> {
                layoutParams.leftMargin = binding.btnPaidui.left
            }
            1 -> {
                layoutParams.leftMargin = binding.btnFriend.left
            }
            2 -> {
                layoutParams.leftMargin = binding.btnMessage.left
            }
            3 -> {
                layoutParams.leftMargin = binding.btnMe.left
            }
        }
        binding.selectedView.layoutParams = layoutParams

        currentSelectedIndex = position
    }

    private fun updateTextColor(selectedIndex: Int) {
        val colorSecondary = context.getColor(R.color.m2)
        val colorPrimary = context.getColor(R.color.m1)
        binding.btnPaidui.setTextColor(if (selectedIndex == 0) colorPrimary else colorSecondary)
        binding.btnFriend.setTextColor(if (selectedIndex == 1) colorPrimary else colorSecondary)
        // Tab 2's colour goes to tvMessage, not to the btnMessage view that handles clicks and
        // positions.
        binding.tvMessage.setTextColor(if (selectedIndex == 2) colorPrimary else colorSecondary)
        binding.btnMe.setTextColor(if (selectedIndex == 3) colorPrimary else colorSecondary)
    }

    private fun changeSelectedViewPosition(srcPosition: Int, destPosition: Int, destIndex: Int) {
        transAnim.cancel()
        // Both positions are left edges in pixels. For example, from 0 to 270 the margin steps
        // through the ints between them over 200 ms, eased by a cubic Bézier curve.
        transAnim = ValueAnimator.ofInt(srcPosition, destPosition)

        transAnim.duration = 200
        transAnim.interpolator = PathInterpolatorCompat.create(0.2f, 0f, 0.3f, 1f)
        transAnim.addUpdateListener {
            val value = it.animatedValue as Int
            val layoutParams = binding.selectedView.layoutParams as LayoutParams
            layoutParams.leftMargin = value
            binding.selectedView.layoutParams = layoutParams
        }
        transAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        transAnim.start()

        colorAnim.cancel()
        // Only the destination tab fades, from m2 to m1.
        colorAnim = ValueAnimator.ofArgb(context.getColor(R.color.m2), context.getColor(R.color.m1))
        colorAnim.duration = 200
        colorAnim.addUpdateListener {
            val value = it.animatedValue as Int
            when (destIndex) {
                0 -> {
                    binding.btnPaidui.setTextColor(value)
                }
                1 -> {
                    binding.btnFriend.setTextColor(value)
                }
                2 -> {
                    binding.tvMessage.setTextColor(value)
                }
                3 -> {
                    binding.btnMe.setTextColor(value)
                }
            }
        }
        colorAnim.start()

        // This runs before currentSelectedIndex changes, so it still names the old tab, which
        // turns m2 at once. It also resets a tab left at a middle colour by the fade cancelled
        // above.
        when (currentSelectedIndex) {
            0 -> {
                binding.btnPaidui.setTextColor(context.getColor(R.color.m2))
            }
            1 -> {
                binding.btnFriend.setTextColor(context.getColor(R.color.m2))
            }
            2 -> {
                binding.tvMessage.setTextColor(context.getColor(R.color.m2))
            }
            3 -> {
                binding.btnMe.setTextColor(context.getColor(R.color.m2))
            }
        }

        currentSelectedIndex = destIndex
    }

    fun setOnItemClickListener(listener: ((Int) -> Unit)) {
        this.onItemClickListener = listener
    }

    override fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.onItemSelectedListener = listener
    }

    private var menu: Menu? = null

    /**
     * Selects the tab of the menu item with this id as a tap would; an id the menu lacks changes
     * nothing.
     */
    var selectedItemId: Int
        get() = menu?.takeIf { currentSelectedIndex < it.size() }?.getItem(currentSelectedIndex)?.itemId ?: View.NO_ID
        set(id) {
            // Using performClick makes this act like a tap, so the listeners and the animation
            // run. An id of the current tab, an id not in the menu, or one past the fourth item
            // does nothing. The getter returns View.NO_ID when there is no menu or the index is
            // past the menu's size.
            val items = menu ?: return
            (0 until items.size()).firstOrNull { items.getItem(it).itemId == id }
                ?.let { getTabViewAt(it)?.performClick() }
        }

    fun setupWithNavController(menu: Menu, navController: NavController) {
        // Stored so that selectedItemId can map between item ids and tab indices by position.
        this.menu = menu
        NavigationComponentHelper.setupWithNavController(menu, this, navController)
    }

    fun setMessageRedDot(number: Int, isNumber: Boolean) {
        // The number badge shows only in number mode with a positive count, and the plain dot only
        // outside number mode. The text is set even while hidden: 5 gives "5", while 99 and above
        // give "99+".
        binding.tvMessageNumberGroup.isVisible = isNumber && number > 0
        binding.tvMessageRedDot.isVisible = !isNumber
        if (number >= 99) {
            binding.tvMessageNumber.text = "99+"
        } else {
            binding.tvMessageNumber.text = number.toString()
        }
    }

    fun setMeRedDot(isShow: Boolean) {
        binding.tvMeRedDot.isVisible = isShow
    }

    fun setFriendRedDot(isShow: Boolean) {
        binding.tvFriendRedDot.isVisible = isShow
    }

    /**
     * Maps an index to its clickable tab view; any index outside 0..3 gives null.
     */
    fun getTabViewAt(index: Int): View? {
        return when (index) {
            0 -> binding.btnPaidui
            1 -> binding.btnFriend
            2 -> binding.btnMessage
            3 -> binding.btnMe
            else -> null
        }
    }

    fun getCurrentTabIndex(): Int {
        return currentSelectedIndex
    }

    private class SaveState : View.BaseSavedState {
        var selectedIndex: Int = 0

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Reads in the same order writeToParcel writes: the superclass state first, then the
         * index.
         */
        constructor(parcel: Parcel) : super(parcel) {
            selectedIndex = parcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selectedIndex)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * A companion object named CREATOR is exposed as the static CREATOR field, which Android's
         * Parcelable mechanism uses to rebuild SaveState from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<SaveState> {
            override fun createFromParcel(parcel: Parcel): SaveState {
                return SaveState(parcel)
            }

            override fun newArray(size: Int): Array<SaveState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
