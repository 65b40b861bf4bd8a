// Stand-in for panelSwitchHelper's PanelContainer (com.effective.android, not served by the registry):
// holds the panels (IPanelView children) and shows at most one of them.
package com.effective.android.panel.view.panel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children

class PanelContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        visibility = View.GONE
    }

    val panels: List<IPanelView> get() = children.filterIsInstance<IPanelView>().toList()

    /** Shows the panel with [triggerId] at [height] px (kept as laid out when <= 0); null hides all. */
    fun show(triggerId: Int?, height: Int) {
        children.forEach { child ->
            child.visibility =
                if (triggerId != null && (child as? IPanelView)?.bindingTriggerViewId == triggerId) View.VISIBLE else View.GONE
        }
        visibility = if (triggerId == null) View.GONE else View.VISIBLE
        if (triggerId != null && height > 0 && layoutParams != null && layoutParams.height != height) {
            layoutParams = layoutParams.apply { this.height = height }
        }
    }
}
