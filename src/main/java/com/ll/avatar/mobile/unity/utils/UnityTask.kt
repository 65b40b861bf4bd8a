/*
 * Runs an action after a delay once UnityModule's state is at least Ready. start() stores the
 * action and delay, then either invokes right away or registers a forever observer on the state
 * LiveData that invokes and unregisters itself at the first qualifying state. cancel() clears the
 * action and removes the observer.
 */
package com.ll.avatar.mobile.unity.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import com.galnotra.avatar.unity.models.UnityState
import com.ll.avatar.lib.module.CloseableCoroutineScope
import com.ll.avatar.mobile.unity.UnityModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UnityTask: ITask {
    private val coroutineScope = CloseableCoroutineScope("UnityTask", Dispatchers.IO)

    val unityInitialLiveData: LiveData<UnityState> = UnityModule.get().stateFlow.asLiveData()

    var action: (() -> Unit)? = null
    var delayMillis: Long = 0

    val observer = object : Observer<UnityState> {
        override fun onChanged(initialState: UnityState) {
            if (initialState >= UnityState.Ready) {
                invokeAction()
                // observeForever is not tied to a lifecycle, so the observer must remove itself
                // here or in cancel().
                unityInitialLiveData.removeObserver(this)
            }
        }
    }

    override fun start(action: () -> Unit, delayMillis: Long) {
        this.action = action
        this.delayMillis = delayMillis

        // A LiveData with no value yet is treated as Destroyed and compared against Ready like any
        // other state.
        val state = unityInitialLiveData.value ?: UnityState.Destroyed

        if (state >= UnityState.Ready) {
            invokeAction()
        } else {
            unityInitialLiveData.observeForever(observer)
        }
    }

    override fun cancel() {
        action = null
        unityInitialLiveData.removeObserver(observer)
    }

    private fun invokeAction() {
        // action is read after the delay, so a cancel() during the wait keeps it from running.
        coroutineScope.launch {
            delay(delayMillis)
            action?.invoke()
        }
    }
}
