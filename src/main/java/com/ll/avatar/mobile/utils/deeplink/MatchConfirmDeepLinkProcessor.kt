package com.ll.avatar.mobile.utils.deeplink

import android.net.Uri
import androidx.navigation.NavController
import com.elvishew.xlog.XLog
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.login_mgr.LoginState
import com.ll.avatar.mobile.match.GameMatchModule
import com.ll.avatar.mobile.match.entity.GameMatchConfirming
import com.ll.avatar.mobile.ui.gamematch.GameMatchConfirmFragmentArgs

class MatchConfirmDeepLinkProcessor : DeepLinkHandler.DeepLinkProcessor {
    private val TAG = "MatchConfirmDeepLinkProcessor"
    private val xlog = XLog.tag(TAG)
    private val PREFIX = "lanrinia://playerhub"

    override fun match(uri: Uri): Boolean {
        val uri = getValidUri(uri)
        return uri.path == "/match/confirm"
    }

    private fun getValidUri(uri: Uri): Uri {
        return if (uri.toString().startsWith(PREFIX)) {
            uri
        } else {
            Uri.parse(PREFIX + uri)
        }
    }

    override fun process(uri: Uri, navController: NavController, activity: MainActivity) {
        xlog.d("process uri=$uri")
        //已登录 且在匹配状态才跳转 匹配确认页
        if (LoginModule.get().curLoginState == LoginState.STATE_LOGIN &&
            GameMatchModule.get().matchStatusFlow.value is GameMatchConfirming
        ) {
            // Already showing the confirm screen, so return rather than push a second copy onto
            // the back stack.
            if (navController.currentDestination?.id == R.id.matchConfirmFragment) {
                return
            }
            navController.navigate(
                R.id.matchConfirmFragment,
                GameMatchConfirmFragmentArgs(true).toBundle(),
                NavUtils.navVerticalOptions
            )
        }
    }

}
