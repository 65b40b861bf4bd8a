/*
 * Shows a centered dialog with three share rows and hands each click to a callback supplied by the
 * caller. The callback receives the dialog itself so it can act on it, for example by dismissing
 * it. The analytics panel id and params come from the constructor.
 */
package com.ll.avatar.mobile.ui.squad

import android.view.Gravity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import androidx.fragment.app.DialogFragment

import com.ll.avatar.anlytics.AnalyticsPage
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.databinding.LayoutInviteShareDialogBinding
import com.ll.avatar.ui.dialogfragment.initWindowIssues

class InviteShareDialog(
    var onWeChatShare: ((DialogFragment) -> Unit)? = null,
    var onQQShare: ((DialogFragment) -> Unit)? = null,
    var onCopyLink: ((DialogFragment) -> Unit)? = null,
    override val analyticsPanelId: String? = null,
    private val analyticsParams: Map<String, Any>? = null
) : DialogFragment(), AnalyticsPage {


    /**
     * Missing params are reported as an empty map rather than null.
     */
    override fun getAnalyticsParams() = analyticsParams ?: emptyMap()

    private var binding by AutoClearedValue<LayoutInviteShareDialogBinding>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutInviteShareDialogBinding.inflate(inflater, container, false)
        initWindowIssues(gravity = Gravity.CENTER)
        initShare()
        return binding.root
    }



    private fun initShare() {
        // Each callback is read only when its row is clicked, so it may be set after construction;
        // a null callback leaves that row doing nothing.
        binding.llWeChat.setOnClickListener {
            onWeChatShare?.invoke(this)
        }

        binding.llQQ.setOnClickListener {
            onQQShare?.invoke(this)
        }

        binding.llCopyLink.setOnClickListener {
            onCopyLink?.invoke(this)
        }

    }
}
