package com.ll.avatar.imui.chat.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.effective.android.panel.view.panel.IPanelView
import com.ll.avatar.mobile.R

/**
 * A panel under the chat input (the emoji panel), opened by the view whose id is its trigger
 * (the emoji button unless the layout names another). Its content is its children, or the
 * layout given as panel_layout, inflated with the inflater the chat page hands in so that the
 * page's theme applies.
 */
class PanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IPanelView {

    private val triggerViewId: Int
    private val panelLayout: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PanelView)
        triggerViewId = a.getResourceId(R.styleable.PanelView_panel_trigger, R.id.emojiButton)
        panelLayout = a.getResourceId(R.styleable.PanelView_panel_layout, 0)
        a.recycle()
        if (panelLayout != 0) (sInflater ?: LayoutInflater.from(context)).inflate(panelLayout, this, true)
        visibility = GONE
    }

    override fun getBindingTriggerViewId(): Int = triggerViewId

    companion object {
        private var sInflater: LayoutInflater? = null

        /** The inflater for panels created next; null goes back to the view's own context. */
        @JvmStatic
        fun setLayoutInflater(inflater: LayoutInflater?) {
            sInflater = inflater
        }
    }
}
