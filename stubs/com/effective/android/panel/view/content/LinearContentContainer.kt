// Stand-in for panelSwitchHelper's LinearContentContainer (com.effective.android, not served by the registry).
package com.effective.android.panel.view.content

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.effective.android.panel.PanelSwitchHelper

open class LinearContentContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), IContentContainer {
    /**
     * This class routes no touches to this action, unlike the library's container.
     */
    override val resetActionImpl: IResetAction = ContentResetAction(this)
    override var panelSwitchHelper: PanelSwitchHelper? = null
}
