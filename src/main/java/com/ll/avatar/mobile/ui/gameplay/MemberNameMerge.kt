/*
 * Copies the member map, setting each member's role info to the name stored under its key, or to
 * null if there is none.
 */
package com.ll.avatar.mobile.ui.gameplay

import android.util.ArrayMap

internal fun Map<String, RoomMemberUIModel>?.mergeMemberNames(names: ArrayMap<String, String>) =
    this?.mapValues { it -> it.value.copy(roleInfo = names[it.key]) }
