// Stand-in for panelSwitchHelper's IResetAction (com.effective.android, not served by the registry): a touch on
// the content closes the open panel or keyboard.
package com.effective.android.panel.view.content

import android.view.MotionEvent

interface IResetAction {
    fun hookOnTouchEvent(ev: MotionEvent?): Boolean
}
