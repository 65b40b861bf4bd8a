package com.ll.avatar.mobile.ui.squad

import android.content.Context
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.ll.avatar.mobile.R

fun FetchResult<*>.transCode2Text(context: Context): String {
    // A null error or any unlisted code shows the generic network error message.
    val id = when(error?.errorCode) {
        10026010 -> R.string.toast_party_full
        10026008 -> R.string.partyRemind_he_left
        10026001 -> R.string.toast_have_joined
        10021001 -> R.string.toast_gaming_cannot_invite
        // Both codes show the same party-changed message.
        10026003, 10021002 -> R.string.toast_party_have_change
        10026011 -> R.string.toast_party_have_dissolved
        105 -> R.string.party_you_are_matching
        else -> R.string.common_network_error

    }
    return context.getString(id)
}
