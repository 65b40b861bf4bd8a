/*
 * Gives a conversation a display name that uses a localized, formatted name when localization
 * changes the name.
 */
package com.ll.avatar.imui.utils

import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.utils.localized
import com.ll.imlibrary.db.entity.IMConversation

fun IMConversation.localizedName(): String {
    val context = MainApplication.app.applicationContext

    val pureName = this.name?.replace("#", "")
    val localizedName = pureName?.localized()

    // The name has "#" removed and is then localized. Only if that changes the text is the result
    // placed into the chatroom string; otherwise the raw name is shown, or "" if it is null.
    return if (pureName != null && localizedName != pureName) {
        context.resources.getString(R.string.details_chatroom_each_game, localizedName)
    } else {
        name ?: ""
    }
}
