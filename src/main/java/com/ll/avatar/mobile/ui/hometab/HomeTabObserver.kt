/*
 * Adapts a lambda into an Observer whose equality and hash follow the wrapped function, so two
 * adapters around the same lambda count as one observer.
 */
package com.ll.avatar.mobile.ui.hometab

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class HomeTabObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Matches only objects that are both an Observer and a FunctionAdapter and hold an equal
     * delegate.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.functionDelegate else false

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
