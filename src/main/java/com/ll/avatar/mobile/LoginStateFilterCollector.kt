/*
 * Wraps a collector and forwards only values equal to LoginState.STATE_LOGIN, dropping everything
 * else.
 */
package com.ll.avatar.mobile

import com.ll.avatar.mobile.login_mgr.LoginState
import kotlinx.coroutines.flow.FlowCollector

class LoginStateFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            if (value == LoginState.STATE_LOGIN) {
                collector.emit(value)
            }
        }
    }
