package com.ll.avatar.mobile.invite

/**
 * Stateless no-op callback; one shared instance serves every caller.
 */
internal object MoreThan4PreviewEmptyAction : () -> Unit {
    override fun invoke() {}
}
