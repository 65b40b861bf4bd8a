/*
 * Re-emits a MutableLiveData's current value so its observers are notified again, either directly
 * or scheduled on the main thread.
 */
package com.ll.avatar.pure_ext.livedata

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 通知LiveData的数据更新(用当前值重新setValue)
 */
fun <T> MutableLiveData<T>.touch() {
    value = value
}

/**
 * 在主线程通知LiveData的数据更新
 */
fun <T> MutableLiveData<T>.postTouch(lifecycleScope: LifecycleCoroutineScope? = null) {
    // launch returns a Job, which is never null, so the Handler fallback runs only when no scope
    // is given.
    lifecycleScope?.launch(Dispatchers.Main) {
        touch()
    } ?: Handler(Looper.getMainLooper()).post {
        this.touch()
    }
}
