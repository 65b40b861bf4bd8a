package com.ll.avatar.ui.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentManager
import com.ll.avatar.ui.R
import com.ll.avatar.ui.demo.AlertDialogFragment

/**
 * Tells the user that a permission was refused and offers this app's page in the system settings,
 * where it can be granted.
 */
object PermissionDialog {

    fun show(context: Context, fragmentManager: FragmentManager, title: String, content: String) {
        AlertDialogFragment(
            title = title,
            content = content,
            confirmAction = { gotoPermissionSetting(context) },
            confirmText = context.getString(R.string.chat_go_setting)
        ).show(fragmentManager, "PermissionDialog")
    }

    fun gotoPermissionSetting(context: Context) {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
