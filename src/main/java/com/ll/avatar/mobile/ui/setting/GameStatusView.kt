/*
 * Shows a title and three checkable rows for choosing who may see game status: everyone, friends,
 * or only the user. Each row is checked only when config equals its option, so at most one row is
 * checked and a null config leaves all rows unchecked. A tap only reports that row's option
 * through onResult, so the caller must store the new value for the check to move.
 */
package com.ll.avatar.mobile.ui.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.models.PrivacyConfig
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.partyui.ListCommonL4_3
import com.ll.avatar.ui.compose.partyui.PartyTextStyle

@Composable
fun GameStatusView(config:PrivacyConfig?, onResult:(PrivacyConfig)->Unit) {
	Column(
		modifier = Modifier.fillMaxWidth()
			.wrapContentHeight()
			.padding(0.dp, 20.dp, 0.dp, 290.dp),
		horizontalAlignment = Alignment.CenterHorizontally,
		verticalArrangement = Arrangement.Top
	) {
		Text(
			text = stringResource(R.string.setting_see_game_status),
			color = colorResource(R.color.t1),
			style = PartyTextStyle.title1
		)
		// The first row sits 20dp below the title, and each later row is 12dp below the one above
		// it.
		ListCommonL4_3(
			modifier = Modifier.fillMaxWidth().padding(16.dp, 20.dp, 16.dp, 0.dp),
			title =stringResource(R.string.setting_everyone_can),
			isChecked = config == PrivacyConfig.ALL ,
			onCheck = {onResult(PrivacyConfig.ALL)}
		)
		ListCommonL4_3(
			modifier = Modifier.fillMaxWidth().padding(16.dp, 12.dp, 16.dp, 0.dp),
			title =stringResource(R.string.setting_friends_can),
			isChecked = config == PrivacyConfig.FRIEND ,
			onCheck = {onResult(PrivacyConfig.FRIEND)}
		)
		ListCommonL4_3(
			modifier = Modifier.fillMaxWidth().padding(16.dp, 12.dp, 16.dp, 0.dp),
			title = stringResource(R.string.setting_myself_can),
			isChecked = config == PrivacyConfig.MYSELF,
			onCheck = { onResult(PrivacyConfig.MYSELF)}
		)
	}
}

@Preview(showBackground = true)
@Composable
fun PreviewGameStatusView() {
	// The empty callback ignores taps, so the preview always keeps the everyone row checked.
	AvatarTheme() { GameStatusView(PrivacyConfig.ALL) {} }
}
