/*
 * Forwards Boolean values into a MediatorLiveData but drops leading nulls. Once a non-null value
 * sets the shared flag, later nulls pass through too.
 */
package com.ll.avatar.mobile.splash_new

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

internal class SkipUntilBooleanObserver
constructor(
    private val metPredicate: Ref.BooleanRef,
    private val mutableLiveData: MediatorLiveData<Boolean?>
) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        if (metPredicate.element || value != null) {
            metPredicate.element = true
            mutableLiveData.value = value
        }
    }

}
