/*
 * Checks the draw-over-other-apps permission, opens the system screen for granting it, and limits
 * the prompt dialog to once per 24 hours per user. The last prompt time lives in MMKV under a key
 * built from the current user's ID. showPermissionDialog both checks that time and records a new
 * one. showFloatPermissionDialog relies on it before building the dialog.
 */
package com.ll.avatar.mobile.ui.floating.floatingutils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentManager
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.ui.dialogfragment.CommonDialog
import com.tencent.mmkv.MMKV

object FloatPermission {

    private val mmkv = MMKV.defaultMMKV()

    private var showPermissionDialogTime: Long
        get() {
            // With no current user the template inserts "null", so every signed-out state shares
            // one key; the default of 0 lets the first check pass the interval.
            return mmkv.decodeLong("FloatPermission${LoginModule.get().currentUser?.userID}", 0L)
        }
        set(value) {
            mmkv.encode("FloatPermission${LoginModule.get().currentUser?.userID}", value)
        }

    fun showPermissionDialog(context: Context): Boolean {
        // The interval is 24*60*60*1000 = 86,400,000 ms. After a prompt at time t, this passes
        // only once now exceeds t + 86,400,000.
        if (isHavePermission(context).not() && System.currentTimeMillis() - showPermissionDialogTime > 24 * 60 * 60 * 1000L) {//距离上次弹窗超过24小时
            // Recorded before any dialog appears, so a true result uses up the day's allowance
            // even if the caller shows nothing.
            showPermissionDialogTime = System.currentTimeMillis()
            return true
        }
        return false
    }

    /**
     * 是否有悬浮窗权限
     *
     * @param context 上下文
     * @return true, 有权限
     */
    fun isHavePermission(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    /**
     * 悬浮窗权限设置界面
     */
    fun gotoPermission(activity: Activity, requestCode: Int) {
        try {
            val intent = Intent()
            intent.data = Uri.parse("package:" + activity.packageName)
            intent.action = "android.settings.action.MANAGE_OVERLAY_PERMISSION"
            // The outcome returns to the activity's onActivityResult under requestCode; the dialog
            // below passes 100.
            activity.startActivityForResult(intent,requestCode)
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    fun showFloatPermissionDialog(
        activity: Activity,
        manager: FragmentManager
    ) {
        try {
            // Showing a fragment after state is saved throws, so this is skipped then;
            // short-circuiting also leaves the stored prompt time untouched.
            if (!manager.isStateSaved && FloatPermission.showPermissionDialog(activity)) {
                val dialog = CommonDialog(
                    iconText = "\uD83D\uDCF1",
                    title = activity.resources.getString(R.string.hover_no_hover_permission),
                    desc1 = activity.resources.getString(R.string.hover_hover_will_not_close_voice),
                    buttonContent = activity.resources.getString(R.string.hover_go_open),
                    cancelContent = activity.resources.getString(R.string.hover_next_time),
                    onClickButton = {
                        FloatPermission.gotoPermission(activity,100)
                        it.dismiss()
                    },
                    onClickCancel = {
                        it.dismiss()
                    }
                )
                dialog.showNow(manager, "")
            }
        }catch (e:java.lang.IllegalStateException){}
    }
}
