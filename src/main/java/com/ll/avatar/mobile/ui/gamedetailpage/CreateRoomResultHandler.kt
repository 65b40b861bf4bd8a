package com.ll.avatar.mobile.ui.gamedetailpage

import com.blankj.utilcode.util.StringUtils
import com.obvivia.kmpozonelayer.domain.squad.api.SquadOperateResponse
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.utils.ToastUtils

internal fun handleCreateRoomResult(
    fragment: GameDetailPageFragment,
    ret: FetchResult<SquadOperateResponse>,
) {
    // Success with a null or empty squadId does nothing; any failure shows the generic network
    // error toast.
    if (ret.isSuccess()) {
        val squadId = ret.value?.squadId ?: return
        if (squadId.isNotEmpty()) fragment.gotoSquadFragment(squadId)
    } else {
        ToastUtils.normal(fragment.requireContext(), StringUtils.getString(R.string.common_network_error))
    }
}
