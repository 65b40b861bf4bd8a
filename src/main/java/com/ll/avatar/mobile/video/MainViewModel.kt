/*
 * Holds a LiveData flag, true at start, for whether the navigation view is shown.
 */
package com.ll.avatar.mobile.video

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {

    private val TAG = "MainViewModel"

    var showNavView: MutableLiveData<Boolean> = MutableLiveData(true)
}
