/*
 * Callback for an int and a Bundle that does nothing.
 */
package com.ll.avatar.imui.chat.newfriends

import android.os.Bundle

object NoOpIntBundleAction : Function2<Int, Bundle, Unit> {
    override fun invoke(id: Int, bundle: Bundle) {}
}
