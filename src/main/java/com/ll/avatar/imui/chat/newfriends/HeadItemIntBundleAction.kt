/*
 * Takes an int and a Bundle, ignores both, and does nothing.
 */
package com.ll.avatar.imui.chat.newfriends

import android.os.Bundle

object HeadItemIntBundleAction : Function2<Int, Bundle, Unit> {
    override fun invoke(id: Int, bundle: Bundle) {}
}
