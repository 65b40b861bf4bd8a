/*
 * Extension functions pick a display name for a possibly null user. They take the non-blank alias
 * first, then the non-blank name, and otherwise a localized default string; shareName skips the
 * alias.
 */
package com.ll.avatar.mobile.utils

import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.models.User

fun User?.localizedName(): String = when {
    // The !! operators run only after the blank check has passed, which implies a non-null
    // receiver and field.
    !this?.alias.isNullOrBlank() -> this!!.alias!!
    !this?.name.isNullOrBlank() -> this!!.name!!
    else -> MainApplication.app.applicationContext.getString(R.string.common_default_name)
}

fun UserEntity?.localizedName(): String = when {
    !this?.alias.isNullOrBlank() -> this!!.alias!!
    !this?.name.isNullOrBlank() -> this!!.name!!
    else -> MainApplication.app.applicationContext.getString(R.string.common_default_name)
}

fun UserEntity?.shareName(): String = when {
    !this?.name.isNullOrBlank() -> this!!.name!!
    else -> MainApplication.app.applicationContext.getString(R.string.common_default_name)
}
