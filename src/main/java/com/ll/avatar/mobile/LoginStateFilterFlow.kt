/*
 * Emits only the STATE_LOGIN values of its source. Each collect starts a new collection of the
 * source through LoginStateFilterCollector.
 */
package com.ll.avatar.mobile

import com.ll.avatar.mobile.login_mgr.LoginState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginStateFilterFlow(private val source: Flow<LoginState>) : Flow<LoginState> {
    override suspend fun collect(collector: FlowCollector<LoginState>) {
        source.collect(LoginStateFilterCollector(collector))
    }
}
