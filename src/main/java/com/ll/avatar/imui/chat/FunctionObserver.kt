package com.ll.avatar.imui.chat

import androidx.lifecycle.Observer

class FunctionObserver(val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Observers wrapping the same function are treated as equal
    override fun equals(other: Any?): Boolean {
        // Equal only when both wrap the same function object; hashCode follows, so lookups agree.
        return other is FunctionObserver && function == other.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
