/*
 * Wraps a Kotlin function as a LiveData Observer. onChanged forwards each value to the function,
 * and equality and hash code follow the wrapped function.
 */
package com.ll.avatar.mobile.ui.imageviewer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData Observer
internal class ImagesViewActivitySamObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?): Unit = function(value)

    /**
     * Any other Observer that is also a FunctionAdapter counts as equal if it wraps an equal
     * function.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                this.getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = this.getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
