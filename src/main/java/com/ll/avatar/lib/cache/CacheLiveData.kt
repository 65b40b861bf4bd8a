/*
 * Holds a MutableLiveData that can start with a non-null value, and runs an optional callback once
 * removing an observer leaves no observers attached.
 */
package com.ll.avatar.lib.cache

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class CacheLiveData<T>(value: T? = null, private val inactiveBlock: (() -> Unit)? = null) : MutableLiveData<T>() {

    init {
        if (value != null) {
            this.value = value
        }
    }

    override fun removeObserver(observer: Observer<in T>) {
        super.removeObserver(observer)
        if (!this.hasObservers()) {
            inactiveBlock?.invoke()
        }
    }
}
