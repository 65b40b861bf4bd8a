package com.ll.avatar.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.ll.avatar.ui.R

/**
 * Root of layout_snackbar: a container holding the icon, message and action texts. It is also
 * the bar's ContentViewCallback, fading its texts in and out with the bar.
 */
class SnackbarContentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), BaseTransientBottomBar.ContentViewCallback {

    fun getContainerView(): ConstraintLayout = findViewById(R.id.clContainer)

    fun getIconView(): TextView = findViewById(R.id.tvIcon)

    fun getMessageView(): TextView = findViewById(R.id.tvMessage)

    fun getActionView(): TextView = findViewById(R.id.tvAction)

    override fun animateContentIn(delay: Int, duration: Int) = fade(0f, 1f, delay, duration)

    override fun animateContentOut(delay: Int, duration: Int) = fade(1f, 0f, delay, duration)

    private fun fade(from: Float, to: Float, delay: Int, duration: Int) {
        for (view in listOf(getIconView(), getMessageView(), getActionView())) {
            view.alpha = from
            view.animate().alpha(to).setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
        }
    }
}
