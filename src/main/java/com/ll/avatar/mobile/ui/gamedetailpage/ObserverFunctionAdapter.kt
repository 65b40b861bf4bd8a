/*
 * Wraps a Kotlin function as a lifecycle Observer and passes every changed value to that function.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter<T>(
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters count as equal when they wrap equal functions, so wrapping the same function
     * twice gives matching observers.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter)
            getFunctionDelegate() == other.getFunctionDelegate() else false
    }

    /**
     * Kept consistent with equals, which compares only the wrapped function.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
