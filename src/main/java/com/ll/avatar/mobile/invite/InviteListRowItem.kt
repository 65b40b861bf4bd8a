package com.ll.avatar.mobile.invite

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.ll.avatar.mobile.R
import com.ll.avatar.ui.compose.AvatarImage
import com.ll.avatar.ui.compose.base.clickableReact

@Composable
fun LazyItemScope.InviteListRowItem(uiState: InvitePanelUIState, onSwitch: (Int) -> Unit) {
    // onSwitch receives the position in inviteList, so it matches only while the list order is
    // unchanged. Only the row matching selectedInviteModel by areItemsTheSame gets the t1
    // background; a null selection leaves every row transparent.
    uiState.inviteList.forEachIndexed { index, model ->
        Box(
            Modifier
                .width(58.dp)
                .height(50.dp)
                .background(
                    colorResource(
                        id = if (uiState.selectedInviteModel?.areItemsTheSame(model) == true)
                            R.color.t1
                        else
                            R.color.transparent
                    ), RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp)
                )
                .clip(RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp))
                .clickableReact { onSwitch(index) },
            contentAlignment = Alignment.Center
        ) {
            AvatarImage(
                modifier = Modifier
                    .height(32.dp)
                    .width(32.dp)
                    .background(colorResource(R.color.c3), RoundedCornerShape(24.dp)),
                iconURL = model.iconURL
            )
        }
    }
}
