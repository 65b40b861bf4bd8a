/*
 * False whenever the result or its data is null, since null never equals a non-null squadId.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult

internal fun matchesSquadId(
    result: SquadInfoResult?,
    squadId: String,
): Boolean = result?.data?.squadId == squadId
