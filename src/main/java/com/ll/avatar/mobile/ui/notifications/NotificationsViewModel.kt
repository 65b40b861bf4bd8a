/*
 * Holds the notifications text as read-only LiveData, starting with a fixed placeholder string
 * that the fragment displays.
 */
package com.ll.avatar.mobile.ui.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NotificationsViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is notifications Fragment"
    }
    val text: LiveData<String> = _text
}
