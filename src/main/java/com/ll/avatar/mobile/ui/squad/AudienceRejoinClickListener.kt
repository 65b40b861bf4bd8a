/*
 * Taps ask the panel's view model to rejoin the game, and a false result shows a network-error
 * toast.
 */
package com.ll.avatar.mobile.ui.squad

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.launch

class AudienceRejoinClickListener(private val fragment: SquadPanelFragment) : View.OnClickListener {

    @SingleClick
    override fun onClick(v: View) {
        // Runs in the fragment's lifecycle scope, so the attempt is cancelled when that lifecycle
        // ends.
        fragment.lifecycleScope.launch {
            if (!fragment.mViewModel.tryRejoinGame()) {
                ToastUtils.fail(fragment.requireContext(), fragment.getString(R.string.common_network_error))
            }
        }
    }
}
