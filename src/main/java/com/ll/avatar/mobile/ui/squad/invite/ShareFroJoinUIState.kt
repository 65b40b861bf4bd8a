/*
 * State the share screen reads; a null avatarList means conversations are still loading.
 */
package com.ll.avatar.mobile.ui.squad.invite

import com.ll.avatar.mobile.ui.gameplay.more.ConvAvatarModel

data class ShareFroJoinUIState(
    val avatarList: List<ConvAvatarModel>?
)
