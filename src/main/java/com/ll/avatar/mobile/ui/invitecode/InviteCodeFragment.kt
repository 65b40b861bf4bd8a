/*
 * Fragment for invite codes. On creation it gets the InviteCodeViewModel scoped to this fragment
 * and calls clearRedBadge on it. Its view is a new ComposeView.
 */
package com.ll.avatar.mobile.ui.invitecode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.ll.avatar.anlytics.AnalyticsPage

@Deprecated("已废弃")
class InviteCodeFragment : Fragment(), AnalyticsPage {

    /**
     * Created lazily on first access in onCreate, and kept for the fragment's lifetime across
     * configuration changes.
     */
    val viewModel: InviteCodeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.clearRedBadge()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return ComposeView(requireContext())
    }

    override val analyticsPanelId: String get() = ""
}
