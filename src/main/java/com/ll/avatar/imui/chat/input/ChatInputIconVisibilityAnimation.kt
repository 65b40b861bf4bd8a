/*
 * Shows and hides the chat input bar's icons using view animations, and animates a view's width
 * with a ValueAnimator. Each show or hide helper returns early if the view already has the target
 * visibility, clears any running animation, starts an AnimationSet and then sets the final
 * visibility right away. The send-mode and edit-mode methods pair a bounce-in of the send button
 * with a shrink or slide-out of the picture/game view, and do the reverse on exit. The two path
 * interpolators below are shared by these animations.
 */
package com.ll.avatar.imui.chat.input

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Interpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import androidx.core.view.animation.PathInterpolatorCompat

class ChatInputIconVisibilityAnimation {
    /**
     * Fast-start curve used by both bounce scale phases and by the shrink fade.
     */
    val ScaleInterpolator: Interpolator = PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1f)

    /**
     * Ease-out curve used by every slide, the bounce fade-in and changeWidth.
     */
    val NormalInterprolator: Interpolator = PathInterpolatorCompat.create(0.22f, 1f, 0.36f, 1f)

    val duration = 150L

    /**
     * 向右隐藏
     */
    fun hideToRight(view: View, rate: Float = 1f, alphaDuration: Long = 120L) {
        // Slides from its place to rate times its own width to the right; with rate 1 it ends one
        // full width away, and it never moves vertically.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            rate,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f
        ).apply {
            interpolator = NormalInterprolator
            // The slide lasts 500 ms while the fade ends at alphaDuration (120 ms by default), so
            // the view is fully transparent long before the slide stops.
            duration = 500
        }

        val alpha = AlphaAnimation(1f, 0f).apply {
            duration = alphaDuration
        }

        // false lets each child keep its own interpolator instead of sharing the set's.
        val animations = AnimationSet(false)


        // Hiding a view that is already INVISIBLE or GONE does nothing.
        if (view.visibility != View.VISIBLE) return

        animations.addAnimation(alpha)
        animations.addAnimation(animation)
        view.clearAnimation()
        view.startAnimation(animations)
        view.visibility = View.GONE
    }

    /**
     * 向左隐藏
     */
    fun hideToLeft(view: View, rate: Float = 1f, alphaDuration: Long = 120L) {
        // Same as hideToRight but mirrored: the end point is -rate widths, to the left.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            -rate,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f
        ).apply {
            interpolator = NormalInterprolator
            duration = 500
        }

        val alpha = AlphaAnimation(1f, 0f).apply {
            duration = alphaDuration
        }

        val animations = AnimationSet(false)

        if (view.visibility != View.VISIBLE) return

        animations.addAnimation(alpha)
        animations.addAnimation(animation)
        view.clearAnimation()
        view.startAnimation(animations)
        view.visibility = View.GONE

    }

    /**
     * 从左显示
     */
    fun displayFromLeft(view: View, rate: Float = 1f, alphaDuration: Long = 417L) {
        // Starts rate widths to the left of its place and slides back to it over 500 ms.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            -rate,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f
        ).apply {
            duration = 500
            interpolator = NormalInterprolator
        }

        // The fade here defaults to 417 ms, much slower than the 120 ms default of the other
        // slides.
        val alpha = AlphaAnimation(0f, 1f).apply {
            duration = alphaDuration
        }

        val animations = AnimationSet(false)


        // Only a view that is INVISIBLE or GONE gets animated in.
        if (view.visibility == View.VISIBLE) return

        animations.addAnimation(alpha)
        animations.addAnimation(animation)

        view.clearAnimation()
        view.startAnimation(animations)
        view.visibility = View.VISIBLE


    }

    /**
     * 从右显示
     */
    fun displayFromRight(view: View, rate: Float = 1f, alphaDuration: Long = 120L) {
        // Starts rate widths to the right and slides in leftward.
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            rate,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f
        ).apply {
            duration = 500
            interpolator = NormalInterprolator
        }

        val alphaAnimation = AlphaAnimation(0f, 1f).apply {
            duration = alphaDuration
        }

        val animations = AnimationSet(false)

        if (view.visibility == View.VISIBLE) return
        animations.addAnimation(alphaAnimation)
        animations.addAnimation(translateAnimation)
        view.clearAnimation()
        view.startAnimation(animations)
        view.visibility = View.VISIBLE

    }

    /**
     * 缩放 弹性显示
     */
    fun displayWithBounce(view: View) {
        if (view.visibility == View.VISIBLE) return
        val animations = AnimationSet(false)
        // First phase: grows from 0.6 to 1.2 about the view's centre over 170 ms.
        val scaleAnima1 = ScaleAnimation(
            0.6f, 1.2f, 0.6f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
        )
        scaleAnima1.interpolator = ScaleInterpolator
        scaleAnima1.duration = 170
        animations.addAnimation(scaleAnima1)

        // The second phase starts at 170 ms; the transforms in a set multiply, so it takes the 1.2
        // peak down to 1.2 × 0.8333333 ≈ 1.0, the normal size.
        val scaleAnima2 = ScaleAnimation(
            1f, 0.8333333f, 1f, 0.8333333f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
        )
        scaleAnima2.startOffset = 170L
        scaleAnima2.interpolator = ScaleInterpolator
        scaleAnima2.duration = 170
        animations.addAnimation(scaleAnima2)

        // Fades in from the current alpha over the 340 ms that both scale phases take; fillAfter
        // keeps the end state.
        val alphaAnimation = AlphaAnimation(view.alpha, 1f).apply {
            duration = 340 // 2 * 170

            interpolator = NormalInterprolator
            fillAfter = true
        }
        animations.addAnimation(alphaAnimation)
        view.clearAnimation()
        view.startAnimation(animations)
        view.visibility = View.VISIBLE

    }

    /**
     * 缩放隐藏
     */
    fun hideWithShrink(view: View) {
        // An INVISIBLE view is still faded and then made GONE.
        if (view.visibility == View.GONE) return
        // Fades from the current alpha to 0 in 170 ms, one bounce phase long.
        val alphaAnimation = AlphaAnimation(view.alpha, 0f).apply {
            duration = 170

            interpolator = ScaleInterpolator
            fillAfter = true
        }

        val animations = AnimationSet(false)
        animations.addAnimation(alphaAnimation)
        view.clearAnimation()
        view.startAnimation(animations)
        view.visibility = View.GONE

    }

    fun changeWidth(view: View, width: Int) {
        // Animates over 500 ms from the last measured width to the target; the start is 0 if the
        // view has never been measured.
        val animator = ValueAnimator.ofInt(view.measuredWidth, width).apply {
            duration = 500L
            interpolator = NormalInterprolator
        }
        animator.addUpdateListener {
            // Setting layoutParams back requests a new layout, so each frame's width takes effect.
            val param = view.layoutParams
            param.width = it.animatedValue as Int
            view.layoutParams = param
        }
        animator.start()
    }

    /**
     * Bounces the send button in and shrinks the picture/game view away; quitSendMode does the
     * reverse.
     */
    fun enterSendMode(sendButton: View, picAndGameView: View) {
        displayWithBounce(sendButton)
        hideWithShrink(picAndGameView)
    }

    fun quitSendMode(sendButton: View, picAndGameView: View) {
        hideWithShrink(sendButton)
        displayWithBounce(picAndGameView)
    }


    /**
     * Bounces in the send button and slides the picture/game view out to the right, with a 250 ms
     * fade instead of the 120 ms default.
     */
    fun enterEditModeAnimation(
        editView: View,
        sendButton: View,
        picAndGameView: View,
        endLayout: View
    ) {
        displayWithBounce(sendButton)
        hideToRight(picAndGameView, alphaDuration = 250)
    }

    /**
     * Reverses enterEditModeAnimation: shrinks the send button and slides the picture/game view
     * back in from the right with a 250 ms fade.
     */
    fun quitEditModeAnimation(
        editView: View,
        sendButton: View,
        picAndGameView: View,
        endLayout: View
    ) {
        hideWithShrink(sendButton)
        displayFromRight(picAndGameView, alphaDuration = 250)
    }
}
