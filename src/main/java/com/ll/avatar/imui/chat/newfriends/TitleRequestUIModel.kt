/*
 * A title row holding only a string resource id, which is turned into text inside composition.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

data class TitleRequestUIModel(
    val titleResId: Int
) : RequestUIModel() {
    @Composable
    fun title() = stringResource(id = titleResId)
}
