// Stand-in for panelSwitchHelper's PanelSwitchLayout (com.effective.android, not served by the registry): the
// layout that holds the content (IContentContainer) and the PanelContainer below it.
package com.effective.android.panel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.effective.android.panel.view.content.IContentContainer
import com.effective.android.panel.view.panel.PanelContainer

class PanelSwitchLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The panel (trigger id) shown last; the app may set it by reflection to have it shown again. */
    private var lastPanelId = -1

    internal var onRestore: ((Int) -> Unit)? = null

    val contentContainer: IContentContainer? get() = find(this) { it is IContentContainer } as IContentContainer?
    val panelContainer: PanelContainer? get() = find(this) { it is PanelContainer } as PanelContainer?

    fun remember(panelId: Int) {
        lastPanelId = panelId
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus && lastPanelId > 0) onRestore?.invoke(lastPanelId)
    }

    private fun find(v: View, match: (View) -> Boolean): View? {
        if (v !== this && match(v)) return v
        return (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, match) }
    }
}
