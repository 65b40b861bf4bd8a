/*
 * Callback for a RecentPlayerUIModel and a string that does nothing.
 */
package com.ll.avatar.imui.chat.newfriends

object NoOpModelStringAction : Function2<RecentPlayerUIModel, String, Unit> {
    override fun invoke(model: RecentPlayerUIModel, text: String) {}
}
