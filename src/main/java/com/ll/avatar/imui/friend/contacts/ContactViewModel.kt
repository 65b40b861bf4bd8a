/*
 * Keeps one flag in a ViewModel so it outlives configuration changes.
 */
package com.ll.avatar.imui.friend.contacts

import androidx.lifecycle.ViewModel

class ContactViewModel: ViewModel() {

    private val TAG = "ContactViewModel"

    var shownAddFriendDialogAnimOnce: Boolean = false
}
