/*
 * Turns a squad-creation result into either a wait-then-open of the squad page or a network-error
 * toast.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.obvivia.kmpozonelayer.domain.squad.api.SquadOperateResponse
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun handleCreateRoomResult(
    fragment: GameDetailPageFragment,
    ret: FetchResult<SquadOperateResponse>,
) {
    if (ret.isSuccess()) {
        // A successful result with a null value, null squad id or empty squad id opens nothing;
        // waiting runs on IO in the fragment's lifecycleScope.
        val squadId = ret.value?.squadId ?: return
        // The squad page opens once the squad module holds the new squad (it closes on no squad).
        if (squadId.isNotEmpty()) fragment.lifecycleScope.launch(Dispatchers.IO) { gotoSquadWithTimeout(fragment, squadId) }
    } else {
        // Every failed result shows the same generic network-error message.
        ToastUtils.normal(fragment.requireContext(), StringUtils.getString(R.string.common_network_error))
    }
}
