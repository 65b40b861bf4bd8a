/*
 * Opens a single-conversation chat dialog with the user held in the current panel state, keyed by
 * that user's numeric id and labelled with their name, then records the click for the focus page.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.compose.runtime.State
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.LIMConvType

internal class SendMessageClick(
    private val fragment: UserFocusFragment,
    private val uiState: State<FocusPanelUIState>
) : Function0<Unit> {
    override fun invoke() {
        // uiState.value is read when the click happens, so the dialog targets whichever user the
        // panel holds at that moment.
        DialogUtils.showChatDialog(
            fragment,
            ConvUniqueKey(
                uiState.value.userModel.numberId,
                LIMConvType.Single
            ),
            uiState.value.userModel.userName
        )

        // Logged after the dialog call. The iconId string is the event name exactly as sent.
        AvatarAnalytics.instance()
            .onClick(
                iconId = "send_massage",
                pageId = "home_page_focus",
                customContent = mapOf("to_user_id" to fragment.pageRoleId())
            )
    }
}
