/*
 * Copies the user's avatar into the page fragment and redraws it only when the value actually
 * changes.
 */
package com.ll.avatar.mobile.ui.userpage

class AvatarUserUpdater(private val fragment: UserPageFragment) : (UserBean) -> Unit {
    override fun invoke(user: UserBean) {
        if (fragment.avatarUser != user.avatarUser) {
            fragment.avatarUser = user.avatarUser
            fragment.setUserAvatar()
        }
    }
}
