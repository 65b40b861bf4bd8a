/*
 * Callback a graphics option row uses to report which option was tapped.
 */
package com.ll.avatar.mobile.ui.gameplay.more

import com.ll.avatar.mobile.ui.gameplay.GraphicsItem

interface GameGraphicsEventHandler {
    fun onItemClicked(item: GraphicsItem)
}
