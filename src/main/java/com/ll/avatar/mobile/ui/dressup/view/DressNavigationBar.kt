/*
 * Two-tab switch between face and dress modes: a holder view sits at one of two top margins, and
 * the selected tab's label gets the m1 color and its own string while the other gets t2. changeTo
 * applies a state instantly and serves the initial or externally set state. Taps go through
 * animateTo, which animates the margin and the selected label's color. Both report each new state
 * to a single listener, which is a no-op until setOnStateChangeListener replaces it.
 */
package com.ll.avatar.mobile.ui.dressup.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat
import com.blankj.utilcode.util.ConvertUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.LayoutDressNavigationBarBinding

class DressNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    enum class TabState {
        FACE,
        DRESS
    }

    private var binding: LayoutDressNavigationBarBinding

    /**
     * initialize applies this during construction, while the listener is still the empty default,
     * so no callback sees the initial state.
     */
    var currentState = TabState.DRESS
        private set

    private var onStateChangeListener: ((TabState) -> Unit) = {}

    /**
     * Holder top margins in pixels for each state, converted from dp once.
     */
    private val faceTopMargin = ConvertUtils.dp2px(3f)

    private val dressTopMargin = ConvertUtils.dp2px(52f)

    /**
     * Kept so a new tap can cancel running animations before starting its own.
     */
    private var marginAnimator: ValueAnimator? = null

    private var colorAnimator: ValueAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_dress_navigation_bar, this)
        binding = LayoutDressNavigationBarBinding.bind(this)

        initialize()
    }

    private fun initialize() {
        setDefaultState(currentState)

        binding.layoutFace.setOnClickListener {
            animateTo(TabState.FACE)
        }
        binding.layoutDress.setOnClickListener {
            animateTo(TabState.DRESS)
        }
    }

    /**
     * Applies a state without animation, and notifies the listener even when the state is
     * unchanged, unlike a tap.
     */
    fun setDefaultState(state: TabState) {
        changeTo(state)
    }

    private fun changeTo(state: TabState) {

        val margin = if (state == TabState.DRESS) dressTopMargin else faceTopMargin
        // Reassigning layoutParams is what makes the new margin take effect.
        val params = binding.holderLayout.layoutParams as LayoutParams
        params.topMargin = margin
        binding.holderLayout.layoutParams = params

        if (state == TabState.DRESS) {
            binding.dressButton.text = context.getString(R.string.svg_figure)
            binding.faceButton.text = context.getString(R.string.svg_face1)
            binding.faceButton.setTextColor(context.getColor(R.color.t2))
            binding.dressButton.setTextColor(context.getColor(R.color.m1))
        } else {
            binding.dressButton.text = context.getString(R.string.svg_figure1)
            binding.faceButton.text = context.getString(R.string.svg_face)
            binding.dressButton.setTextColor(context.getColor(R.color.t2))
            binding.faceButton.setTextColor(context.getColor(R.color.m1))
        }

        currentState = state
        onStateChangeListener.invoke(state)
    }

    private fun animateTo(state: TabState) {
        // Tapping the already selected tab does nothing.
        if (currentState == state) return
        marginAnimator?.cancel()
        colorAnimator?.cancel()
        // State and listener update at once, before the animations finish.
        currentState = state
        onStateChangeListener.invoke(state)

        // The animation always starts from the other state's margin, not the current position, so
        // a tap mid-animation restarts from the far end. For example, switching to DRESS runs from
        // 3dp to 52dp, in pixels.
        ValueAnimator.ofInt(
            if (state == TabState.DRESS) faceTopMargin else dressTopMargin,
            if (state == TabState.DRESS) dressTopMargin else faceTopMargin
        ).apply {
            duration = 200L
            interpolator = PathInterpolatorCompat.create(0.2f, 0f, 0.3f, 1f)
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                val params = binding.holderLayout.layoutParams as LayoutParams
                params.topMargin = value
                binding.holderLayout.layoutParams = params
            }
        }.also { marginAnimator = it }.start()

        // Fades only the newly selected label's color from t2 to m1.
        ValueAnimator.ofArgb(
            context.getColor(R.color.t2),
            context.getColor(R.color.m1)
        ).apply {
            duration = 150L
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                if (state == TabState.DRESS) binding.dressButton.setTextColor(value)
                else binding.faceButton.setTextColor(value)
            }
        }.also { colorAnimator = it }.start()

        // Swaps the label strings and sets the unselected label's color, mirroring changeTo.
        if (state == TabState.DRESS) {
            binding.dressButton.text = context.getString(R.string.svg_figure)
            binding.faceButton.text = context.getString(R.string.svg_face1)
            binding.faceButton.setTextColor(context.getColor(R.color.t2))
            binding.dressButton.setTextColor(context.getColor(R.color.m1))
        } else {
            binding.dressButton.text = context.getString(R.string.svg_figure1)
            binding.faceButton.text = context.getString(R.string.svg_face)
            binding.dressButton.setTextColor(context.getColor(R.color.t2))
            binding.faceButton.setTextColor(context.getColor(R.color.m1))
        }
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOnStateChangeListener(listener: (state: TabState) -> Unit) {
        this.onStateChangeListener = listener
    }
}
