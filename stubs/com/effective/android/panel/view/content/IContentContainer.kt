// Stand-in for panelSwitchHelper's IContentContainer (com.effective.android, not served by the registry): the
// content above the panels, holding the input field.
package com.effective.android.panel.view.content

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import com.effective.android.panel.PanelSwitchHelper

interface IContentContainer {
    val resetActionImpl: IResetAction
    var panelSwitchHelper: PanelSwitchHelper?

    /** The first input field inside the container. */
    fun findEditText(): EditText? = findEdit(this as View)

    private fun findEdit(v: View): EditText? = when (v) {
        is EditText -> v
        is ViewGroup -> v.children.firstNotNullOfOrNull { findEdit(it) }
        else -> null
    }
}

/** Resets the helper that the container is bound to on a touch down. */
class ContentResetAction(private val container: IContentContainer) : IResetAction {
    override fun hookOnTouchEvent(ev: MotionEvent?): Boolean {
        val helper = container.panelSwitchHelper ?: return false
        if (ev?.actionMasked == MotionEvent.ACTION_DOWN && !helper.isResetState()) {
            helper.resetState()
            return true
        }
        return false
    }
}
