// Stand-in for livedataextensions (com.snakydesign.livedataextensions, not served by the
// registry): the LiveData operators the app calls, built on MediatorLiveData.
package com.snakydesign.livedataextensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Passes only the values that match [predicate]. */
fun <T> LiveData<T>.filter(predicate: (T?) -> Boolean): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) { if (predicate(it)) result.value = it }
    return result
}

/** Emits the first value, then nothing more. */
fun <T> LiveData<T>.first(): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) {
        result.value = it
        result.removeSource(this)
    }
    return result
}

/** Drops values until [predicate] holds once, then passes every value. */
fun <T> LiveData<T>.skipUntil(predicate: (T?) -> Boolean): LiveData<T> {
    val result = MediatorLiveData<T>()
    var passing = false
    result.addSource(this) {
        if (passing || predicate(it)) {
            passing = true
            result.value = it
        }
    }
    return result
}

/** Drops the first [count] values. */
fun <T> LiveData<T>.skip(count: Int): LiveData<T> {
    val result = MediatorLiveData<T>()
    var skipped = 0
    result.addSource(this) { if (skipped >= count) result.value = it else skipped++ }
    return result
}

/** Passes only non-null values. */
fun <T> LiveData<T?>.nonNull(): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) { if (it != null) result.value = it }
    return result
}

/** The same operators called as Lives.x(source, ...). */
object Lives {
    fun <T> first(source: LiveData<T>): LiveData<T> = source.first()
    fun <T> skip(source: LiveData<T>, count: Int): LiveData<T> = source.skip(count)
    fun <T> nonNull(source: LiveData<T?>): LiveData<T> = source.nonNull()
}
