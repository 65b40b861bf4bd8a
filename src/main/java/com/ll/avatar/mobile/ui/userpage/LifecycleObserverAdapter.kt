/*
 * Wraps a plain Kotlin function as a LiveData Observer, passing each changed value straight to
 * that function.
 */
package com.ll.avatar.mobile.ui.userpage

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class LifecycleObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters are equal when both are Observers whose function delegates match, so lookups by
     * equality find the registered wrapper; hashCode uses the same delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
