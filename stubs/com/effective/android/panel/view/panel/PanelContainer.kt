// Stand-in for panelSwitchHelper's PanelContainer (com.effective.android, not served by the registry):
// holds the panels (IPanelView children) and shows at most one of them.
package com.effective.android.panel.view.panel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class PanelContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        visibility = View.GONE
    }

    /** Shows the panel with [triggerId] at [height] px (kept as laid out when <= 0); null hides all. */
    fun show(panels: List<IPanelView>, triggerId: Int?, height: Int) {
        panels.forEach { panel ->
            (panel as? View)?.visibility = if (panel.bindingTriggerViewId == triggerId) View.VISIBLE else View.GONE
        }
        visibility = if (triggerId == null) View.GONE else View.VISIBLE
        if (triggerId != null && height > 0 && layoutParams != null && layoutParams.height != height) {
            layoutParams = layoutParams.apply { this.height = height }
        }
    }
}
