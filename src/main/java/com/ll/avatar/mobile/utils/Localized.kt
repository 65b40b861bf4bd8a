package com.ll.avatar.mobile.utils

import com.ll.avatar.mobile.MainApplication

/**
 * The app's translation of a text key from the server (the string resource of that name), or the
 * text itself when the app has none.
 */
fun String.localized(): String {
    val context = MainApplication.app
    val id = context.resources.getIdentifier(this, "string", context.packageName)
    return if (id != 0) context.getString(id) else this
}
