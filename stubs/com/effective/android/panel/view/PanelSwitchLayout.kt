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
import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelContainer

class PanelSwitchLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The panel (trigger id) shown last; the app may set it by reflection to have it shown again. */
    private var lastPanelId = -1

    internal var onRestore: ((Int) -> Unit)? = null

    /** Where the content and panels are looked for: this layout, or its parent when they stand beside it. */
    private val scope: View get() = if (find(this) { it is IContentContainer } != null) this else (parent as? View ?: this)

    val contentContainer: IContentContainer? get() = find(scope) { it is IContentContainer } as IContentContainer?
    val panelContainer: PanelContainer? get() = find(scope) { it is PanelContainer } as PanelContainer?
    val panels: List<IPanelView> get() = all(scope).filterIsInstance<IPanelView>()

    private fun all(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.children?.flatMap { all(it) }?.toList() ?: emptyList())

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
