/*
 * Serializable custom-message payload with user ID, numeric ID and game fields, tagged with the
 * HomesteadInvite custom type value.
 */
package com.ll.imlibrary.db.entity

import com.ll.imlibrary.model.AVTCustomType
import kotlinx.serialization.Serializable

@Serializable
data class HomesteadInviteText(
    val userID:String? = null,
    val numberID:Long = 0,
    val gameID:String? = null,
    val gameName:String? = null
):CustomMessageText(AVTCustomType.HomesteadInvite.value) {


}
