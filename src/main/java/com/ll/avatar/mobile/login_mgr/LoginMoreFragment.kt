package com.ll.avatar.mobile.login_mgr

import androidx.fragment.app.Fragment

/**
 * The further-login page (id login_more_fragment). Its screen is not part of this program; the
 * game record hands it where the user came from under [LoginLabel].
 */
class LoginMoreFragment : Fragment() {
    companion object {
        const val LoginLabel = "LoginLabel"
    }
}
