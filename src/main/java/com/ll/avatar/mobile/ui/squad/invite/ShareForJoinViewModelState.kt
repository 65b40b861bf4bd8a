/*
 * Internal share-screen state; toUiState copies the list unchanged, and null means not yet loaded.
 */
package com.ll.avatar.mobile.ui.squad.invite

import com.ll.avatar.mobile.ui.gameplay.more.ConvAvatarModel

data class ShareForJoinViewModelState(
    val avatarList: List<ConvAvatarModel>?
) {
    fun toUiState(): ShareFroJoinUIState {
        return ShareFroJoinUIState(avatarList = avatarList)
    }
}
