/*
 * Models the focus panel's UI state as a sealed hierarchy: a user view with an optional current
 * squad, a squad-member view with owner and mute flags, and an initial placeholder. Each variant
 * passes its userModel and isShowPanel up to the base. gamingStr is composable because it resolves
 * string resources, so it must be called during composition.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import com.ll.avatar.mobile.R

sealed class FocusPanelUIState(open val userModel: FocusUserModel, open val isShowPanel: Boolean) {

    data class FocusUserModel(
        val userId: String,
        val numberId: Long,
        val userName: String,
        val userRelationship: UserRelationship,
        val emojiStatus: Int = 0,
        )

    data class SquadModel(
        val squadID: String,
        val squadName: String,
        val gameName: String,
        val squadState: SquadState?,
        val squadType: SquadType?,
    ) {
        /**
         * Returns false when squadType is null.
         */
        fun isPrivate() = squadType == SquadType.TEAM_TYPE_PRIVATE
    }

    data class UserFocusPanelUIState(
        override val userModel: FocusUserModel,
        val currentSquad: SquadModel?,
        override val isShowPanel: Boolean,
    ) : FocusPanelUIState(userModel, isShowPanel) {
        /**
         * Computed once at construction; false when currentSquad or its squadState is null.
         */
        val isGaming = currentSquad?.squadState == SquadState.TEAM_STATUS_PLAYING

        /**
         * The bar shows only for another user's squad that is not playing, so SELF never sees it.
         */
        fun showSquadBar() = !isGaming && currentSquad != null &&
                userModel.userRelationship != UserRelationship.SELF

        @Composable
        override fun gamingStr(): String? {
            return if (isGaming) {
                stringResource(R.string.friend_gaming_str, currentSquad?.gameName ?: "")
            } else null
        }
    }

    data class SquadFocusPanelUIState(
        override val userModel: FocusUserModel,
        val isOwner: Boolean,
        val muteEnable: Boolean,
        val isMute: Boolean,
        override val isShowPanel: Boolean

    ) : FocusPanelUIState(userModel, isShowPanel) {
        @Composable
        override fun gamingStr(): String? = null
    }

    data class InitFocusPanelUIState(
        override val isShowPanel: Boolean
    ) : FocusPanelUIState(FocusUserModel("", 0, "", UserRelationship.STRANGER), isShowPanel) {
        @Composable
        override fun gamingStr(): String? = null
    }

    @Composable
    abstract fun gamingStr(): String?
}
