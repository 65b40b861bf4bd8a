/*
 * Taps try to rejoin the game through the panel's view model, and a network-error toast is shown
 * when the attempt returns false.
 */
package com.ll.avatar.mobile.ui.squad

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.launch

class RejoinGameClickListener(private val fragment: SquadPanelFragment) : View.OnClickListener {

    @SingleClick
    override fun onClick(v: View) {
        // Runs in the fragment's lifecycle scope, so it is cancelled once that lifecycle is
        // destroyed.
        fragment.lifecycleScope.launch {
            if (!fragment.mViewModel.tryRejoinGame()) {
                ToastUtils.fail(fragment.requireContext(), fragment.getString(R.string.common_network_error))
            }
        }
    }
}
