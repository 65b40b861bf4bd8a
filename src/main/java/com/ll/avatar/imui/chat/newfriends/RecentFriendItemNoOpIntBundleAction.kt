/*
 * Ignores its int and Bundle arguments, so invocation does nothing.
 */
package com.ll.avatar.imui.chat.newfriends

import android.os.Bundle

object RecentFriendItemNoOpIntBundleAction : Function2<Int, Bundle, Unit> {
    override fun invoke(id: Int, bundle: Bundle) {}
}
