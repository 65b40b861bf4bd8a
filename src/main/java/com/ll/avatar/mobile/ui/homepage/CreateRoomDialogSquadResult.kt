/*
 * Turns a create-squad fetch result into a callback, a navigation or an error toast.
 */
package com.ll.avatar.mobile.ui.homepage

import com.obvivia.kmpozonelayer.domain.squad.api.SquadOperateResponse
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.ll.avatar.ui.utils.ToastUtils

/**
 * 处理创建战队结果
 *
 * @receiver CreateRoomDialog
 * @param result FetchResult<SquadOperateResponse>
 */
internal fun CreateRoomDialog.handleSquadResult(result: FetchResult<SquadOperateResponse>) {
    if (result.isSuccess) {
        // A success with a null value or missing squadId yields an empty string, so neither the
        // callback nor the navigation runs.
        val squadId = result.value?.squadId.orEmpty()
        if (squadId.isNotEmpty()) {
            callBack.invoke(true)
            gotoSquadFragment(squadId)
        }
    } else {
        // On failure, false is reported before the network error toast is shown.
        callBack.invoke(false)
        ToastUtils.normal(
            requireContext(),
            getString(
                com.ll.avatar.mobile.R.string.common_network_error
            )
        )
    }
}
