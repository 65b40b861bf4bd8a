/*
 * Asks the LoginModule singleton to refresh the current user's info.
 */
package com.ll.avatar.mobile.component.lua

import com.ll.avatar.mobile.login_mgr.LoginModule

class OnLuaMsgUpdateLambda {
    suspend operator fun invoke() {
        LoginModule.get().updateCurrentUserInfo()
    }
}
