/*
 * Forwards values to a mediator but drops leading nulls. The first non-null value sets the shared
 * flag, and after that all values pass, nulls included.
 */
package com.ll.avatar.mobile.splash_new

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import kotlin.jvm.internal.Ref

internal class SkipUntilObserver(
    private val metPredicate: Ref.BooleanRef,
    private val mutableLiveData: MediatorLiveData<ToLoginData?>
) : Observer<ToLoginData?> {
    override fun onChanged(value: ToLoginData?) {
        // For example, the values null, A, null forward A and then null.
        if (metPredicate.element || value != null) {
            metPredicate.element = true;
            mutableLiveData.value = value;
        }
    }
}
