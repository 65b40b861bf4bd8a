/*
 * Serializable custom message that names a leader; both fields default to null and zero when
 * absent.
 */
package com.ll.imlibrary.db.entity

import com.ll.imlibrary.model.AVTCustomType
import kotlinx.serialization.Serializable

@Deprecated("功能移除")
@Serializable
data class SwitchGameText(
    val leaderName: String? = null,
    val leaderId: Long = 0,
) : CustomMessageText(AVTCustomType.SquadSwitchGame.value)
