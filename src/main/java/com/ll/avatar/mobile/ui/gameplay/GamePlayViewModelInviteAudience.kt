/*
 * Sends a squad game invite as a custom IM message to one conversation, then marks that
 * conversation as clicked in the menu dialog state.
 */
package com.ll.avatar.mobile.ui.gameplay

import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.ui.gameplay.more.ConvAvatarModel
import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.db.entity.SquadInviteText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun GamePlayViewModel.inviteAudienceBlock(
    model: ConvAvatarModel,
): Boolean {
    val squadRepository = SquadModule.get().squadRepository
    val squadInfoResponse = squadRepository.getCurrentSquadInfo().value
    val squad = squadInfoResponse?.mySquad
    // With no logged-in user, the sender falls back to id 0 and an empty name.
    val userId = LoginModule.get().currentUser?.numberID?.toLong() ?: 0L
    val userName = LoginModule.get().currentUser?.name ?: ""
    //发送邀请消息
    val squadGameModel = SquadModule.get().squadGameFlow.first() ?: return false
    val imModule = LLTIMModuleLocator.get()
    val convChannel = imModule.imRepository.buildSendChannel(
        senderId = userId,
        senderName = userName,
        convUniqueKeys = arrayListOf(model.uniqueKey)
    )
    // Squad fields may be null when no squad info is loaded, while the game fields always come
    // from the squad game.
    val customMsg = SquadInviteText(
        squadGameModel.gameId,
        squadGameModel.gameName,
        squadGameModel.gameIconUrl,
        squad?.squadId,
        squadName = squad?.squadName,
        leaderBust = squad?.leaderBust
    )
    convChannel.sendCustomMessage(customMsg)
    // Mark the invited conversation as selected in the menu
    menuDialogState.update {
        // A conversation matches only when both id and type agree, so an equal id under another
        // type stays unselected.
        val newList = it.convList.toMutableList().map {
            fun ConvAvatarModel.selectedOrNot() =
                if (convId == model.convId && convType == model.convType) copy(clicked = true)
                else this

            it.selectedOrNot()
        }

        it.copy(convList = newList)
    }
    return true
}
