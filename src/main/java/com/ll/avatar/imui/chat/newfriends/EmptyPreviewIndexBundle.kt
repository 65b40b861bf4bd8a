/*
 * A function taking an Int and a Bundle whose body does nothing.
 */
package com.ll.avatar.imui.chat.newfriends

import android.os.Bundle

private object EmptyPreviewIndexBundle : Function2<Int, Bundle, Unit> {
    override fun invoke(p1: Int, p2: Bundle) {
    }
}
