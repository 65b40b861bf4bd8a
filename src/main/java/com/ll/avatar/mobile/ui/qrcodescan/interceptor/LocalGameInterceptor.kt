/*
 * Opens a local game map from a scanned link. match checks the fixed prefix. process pops the
 * scanner screen and runs the callback, then reads url, minorVersion, landscape and p4changelist
 * from the query. It checks these against the version string built into the code and hands the url
 * and orientation to LocalMapManager.
 */
package com.ll.avatar.mobile.ui.qrcodescan.interceptor

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.elvishew.xlog.XLog
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.unity.model.GameOrientation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocalGameInterceptor(
    val activity: MainActivity,
    val navController: NavController,
    val callBack: () -> Unit,
) : QRCodeInterceptor {
    private val TAG = "LocalGameInterceptor"
    private val xlog = XLog.tag(TAG)
    private val PREFIX = "lanrinia://playerhub/localsmap"
    /**
     * Starts as Landscape and is switched to Portrait only when a scan carries landscape=false.
     */
    private var gameOrientation: GameOrientation = GameOrientation.Landscape
    
    override fun match(result: String): Boolean {
        return result.startsWith(PREFIX)
    }
    
    override fun process(result: String) {
        navController.popBackStack()
        activity.lifecycleScope.launch(Dispatchers.Main) {
            callBack.invoke()
        }
        val uri = Uri.parse(result)
        val url = uri.getQueryParameter("url")
        val minorVersion = uri.getQueryParameter("minorVersion")
        val engineCurrentMinorVersion =
            "0.43.0.254482".split(".").getOrNull(1)
        val landscape = uri.getQueryParameter("landscape")
        if (landscape == "false") {
            gameOrientation = GameOrientation.Portrait
        }
        val p4ChangeList = uri.getQueryParameter("p4changelist")
        val engineCurrentP4ChangeList = "0.43.0.254482".split(".").last()
        // A missing or non-numeric p4changelist counts as 0 and passes its check. A missing
        // minorVersion is null, which never equals the engine's minor version, so it always shows
        // the update dialog.
        if (p4ChangeList?.toLongOrNull() ?: 0L > engineCurrentP4ChangeList.toLong() ||
                minorVersion?.toIntOrNull() != engineCurrentMinorVersion?.toInt()) {
            DialogUtils.showSingleButtonDialog(activity, "提示", "引擎版本过低，请更新App")
            return
        }
        
        // This runs after the back-stack pop and the callback, so a missing url only logs an error
        // and the user has already left the scanner.
        if (url == null) {
            xlog.e("missing url parameter")
            return
        }
        LocalMapManager.handle(activity, navController, url, gameOrientation)
    }
    
}
