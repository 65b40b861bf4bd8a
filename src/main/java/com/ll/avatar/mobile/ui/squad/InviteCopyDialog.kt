/*
 * Shows a dialog containing the share text and one button whose background and label depend on the
 * share mode, either WeChat or QQ. Tapping the button tries to launch the matching app by its
 * package name and then closes the dialog. The binding is assigned in onCreateView before initCopy
 * reads it, so setup has to follow inflation.
 */
package com.ll.avatar.mobile.ui.squad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.LayoutInviteCopyDialogBinding
import com.ll.avatar.ui.dialogfragment.initWindowIssues

/**
 * 邀请码入队弹窗
 */
internal class InviteCopyDialog(
    var shareContent: String,
    var shareMode: ShareMode = ShareMode.WeChat
) : DialogFragment() {

    private var binding: LayoutInviteCopyDialogBinding by AutoClearedValue()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutInviteCopyDialogBinding.inflate(inflater, container, false)
        initWindowIssues()
        initCopy()
        return binding.root
    }


    private fun initCopy() {
        binding.tvCopy.text = shareContent
        val backgroundId: Int
        val btnText: String
        // Any mode other than WeChat, which here can only be QQ, gets the QQ drawable and label.
        if (shareMode == ShareMode.WeChat) {
            backgroundId = R.drawable.bg_invite_copy_wechat
            btnText = getString(R.string.share_with_wechat)
        } else {
            backgroundId = R.drawable.bg_invite_copy_qq
            btnText = getString(R.string.share_with_qq)
        }
        binding.tvCopyBtn.background = requireContext().getDrawable(backgroundId)
        binding.tvCopyBtn.text = btnText

        binding.tvCopyBtn.setOnClickListener {
            if (shareMode == ShareMode.WeChat) {
                jumpToWeChat()
            } else {
                jumpToQQ()
            }
            // dismiss runs whether or not the launch worked, because both launch helpers catch
            // their own exceptions.
            dismiss()
        }
    }

    private fun jumpToWeChat() {
        try {
            // getLaunchIntentForPackage returns null when the app is missing or has no launcher
            // activity. Any exception thrown while starting it is caught and ignored.
            val intent = requireContext().packageManager.getLaunchIntentForPackage("com.tencent.mm")
            startActivity(intent)
        } catch (e: Exception) {
            // app not installed or not launchable
        }
    }

    private fun jumpToQQ() {
        try {
            val intent =
                requireContext().packageManager.getLaunchIntentForPackage("com.tencent.mobileqq")
            // Same pattern as the WeChat launch: failure to start QQ is silently ignored.
            startActivity(intent)
        } catch (e: Exception) {
            // app not installed or not launchable
        }
    }

    enum class ShareMode() {
        WeChat,
        QQ
    }
}
