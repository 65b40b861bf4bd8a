// Stand-in for panelSwitchHelper (com.effective.android, not served by the registry): switches the area under
// a chat's input between nothing, the soft keyboard and one panel (opened by its trigger view).
package com.effective.android.panel

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListener
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener
import com.effective.android.panel.view.PanelSwitchLayout
import com.effective.android.panel.view.panel.IPanelView

class PanelSwitchHelper private constructor(private val builder: Builder, private val layout: PanelSwitchLayout) {

    /** -1: nothing open, 0: keyboard, else the trigger id of the open panel. */
    private var state = -1
    private var keyboardHeight = 0

    fun isResetState(): Boolean = state == -1

    /** Closes the keyboard and any panel. */
    fun resetState() {
        switchTo(-1)
    }

    /** Closes what is open; true when something was open (the back press is consumed). */
    fun hookSystemBackByPanelSwitcher(): Boolean {
        if (isResetState()) return false
        resetState()
        return true
    }

    private fun bind(showKeyboard: Boolean) {
        val content = layout.contentContainer
        content?.panelSwitchHelper = this
        val edit = content?.findEditText()
        edit?.setOnFocusChangeListener { v, hasFocus ->
            builder.focusListeners.forEach { it.onFocusChange(v, hasFocus) }
            if (hasFocus) switchTo(0)
        }
        edit?.setOnClickListener { switchTo(0) }
        layout.panels.forEach { panel ->
            val trigger = layout.rootView.findViewById<View>(panel.bindingTriggerViewId) ?: return@forEach
            trigger.setOnClickListener { switchTo(if (state == panel.bindingTriggerViewId) 0 else panel.bindingTriggerViewId) }
        }
        layout.onRestore = { id -> if (state != id) switchTo(id) }
        ViewCompat.setOnApplyWindowInsetsListener(layout) { v, insets ->
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
            if (visible && ime > 0) keyboardHeight = ime
            builder.keyboardListeners.forEach { it.onKeyboardChange(visible, ime) }
            ViewCompat.onApplyWindowInsets(v, insets)
        }
        if (showKeyboard) switchTo(0)
    }

    private fun switchTo(target: Int) {
        val old = state
        state = target
        layout.remember(target)
        val edit = layout.contentContainer?.findEditText()
        val imm = layout.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (target == 0) {
            edit?.requestFocus()
            if (edit != null) imm.showSoftInput(edit, 0)
        } else {
            imm.hideSoftInputFromWindow(layout.windowToken, 0)
        }
        val container = layout.panelContainer
        val panelHeight = builder.panelHeight?.let { m ->
            if (m.sync?.invoke() == true && keyboardHeight > 0) keyboardHeight else m.defaultHeight?.invoke() ?: 0
        } ?: 0
        container?.show(layout.panels, if (target > 0) target else null, panelHeight)
        if (old == target) return
        if (old == 0 || target == 0) builder.keyboardListeners.forEach { it.onKeyboardChange(target == 0, keyboardHeight) }
        val panel = layout.panels.firstOrNull { it.bindingTriggerViewId == target }
        builder.panelChange.forEach {
            when {
                target == -1 -> it.none?.invoke()
                target == 0 -> it.keyboard?.invoke()
                else -> it.panel?.invoke(panel)
            }
        }
    }

    class ContentScrollMeasurerBuilder {
        internal var viewId: (() -> Int)? = null
        internal var distance: ((Int) -> Int)? = null
        fun getScrollViewId(f: () -> Int) { viewId = f }
        fun getScrollDistance(f: (Int) -> Int) { distance = f }
    }

    class PanelHeightMeasurerBuilder {
        internal var defaultHeight: (() -> Int)? = null
        internal var sync: (() -> Boolean)? = null
        fun getTargetPanelDefaultHeight(f: () -> Int) { defaultHeight = f }
        fun synchronizeKeyboardHeight(f: () -> Boolean) { sync = f }
    }

    class OnPanelChangeListenerBuilder {
        internal var keyboard: (() -> Unit)? = null
        internal var none: (() -> Unit)? = null
        internal var panel: ((IPanelView?) -> Unit)? = null
        internal var sizeChange: ((IPanelView?, Boolean, Int, Int, Int, Int) -> Unit)? = null
        fun onKeyboard(f: () -> Unit) { keyboard = f }
        fun onNone(f: () -> Unit) { none = f }
        fun onPanel(f: (IPanelView?) -> Unit) { panel = f }
        /**
         * This callback is stored but never invoked in this stub, whereas the library calls it
         * when a panel's size changes, passing the panel and its old and new size.
         */
        fun onPanelSizeChange(f: (IPanelView?, Boolean, Int, Int, Int, Int) -> Unit) { sizeChange = f }
    }

    class Builder(private val fragment: Fragment) {
        internal val keyboardListeners = mutableListOf<OnKeyboardStateListener>()
        internal val focusListeners = mutableListOf<OnEditFocusChangeListener>()
        internal val panelChange = mutableListOf<OnPanelChangeListenerBuilder>()
        internal var panelHeight: PanelHeightMeasurerBuilder? = null
        internal val scrollMeasurers = mutableListOf<ContentScrollMeasurerBuilder>()
        private var scrollOutside = false

        /**
         * The flag is stored and never read, so content never scrolls because of it here, whereas
         * in the library enabling it lets the content slide up and out as the keyboard or a panel
         * opens.
         */
        fun contentScrollOutsideEnable(enable: Boolean) = apply { scrollOutside = enable }
        fun addKeyboardStateListener(l: OnKeyboardStateListener) = apply { keyboardListeners += l }
        fun addEditTextFocusChangeListener(l: OnEditFocusChangeListener) = apply { focusListeners += l }
        /**
         * These measurers are kept but never consulted here, whereas the library uses them to set
         * how far a given content view scrolls when the keyboard or a panel opens.
         */
        fun addContentScrollMeasurer(f: ContentScrollMeasurerBuilder.() -> Unit) =
            apply { scrollMeasurers += ContentScrollMeasurerBuilder().apply(f) }
        fun addPanelHeightMeasurer(f: PanelHeightMeasurerBuilder.() -> Unit) =
            apply { panelHeight = PanelHeightMeasurerBuilder().apply(f) }
        fun addPanelChangeListener(f: OnPanelChangeListenerBuilder.() -> Unit) =
            apply { panelChange += OnPanelChangeListenerBuilder().apply(f) }

        /** Binds to the fragment view's PanelSwitchLayout; [showKeyboard] opens the keyboard at once. */
        fun build(showKeyboard: Boolean): PanelSwitchHelper {
            val layout = findLayout(fragment.requireView())
                ?: throw IllegalStateException("no PanelSwitchLayout in the fragment's view")
            return PanelSwitchHelper(this, layout).also { it.bind(showKeyboard) }
        }

        private fun findLayout(v: View): PanelSwitchLayout? = when (v) {
            is PanelSwitchLayout -> v
            is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findLayout(v.getChildAt(it)) }
            else -> null
        }
    }
}
