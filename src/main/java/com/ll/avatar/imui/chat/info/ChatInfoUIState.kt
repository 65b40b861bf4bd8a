/*
 * Gives default title, add-member and quit settings that subclasses override, reading only the
 * model's name and conversation type.
 */
package com.ll.avatar.imui.chat.info

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ll.avatar.mobile.R
import com.ll.imlibrary.model.LIMConvType

/**
 * The page's texts and switches for one kind of chat: single, group or official.
 */
abstract class ChatInfoUIState(
	val chatInfoModel: ChatInfoModel
) {
	@Composable
	public open fun pageTitle(): String {
		return stringResource(id = R.string.chatsetting_chat_info)
	}

	@Composable
	public open fun showAddButton(): Boolean {
		return false
	}

	@Composable
	public open fun addButtonStr(): String {
		return stringResource(id = R.string.group_add_member)
	}

	open fun groupName(): String {
		return chatInfoModel.name
	}

	@Composable
	public open fun quitStr(): String {
		// Empty by default, matching showQuitButton returning false; a subclass that shows the
		// button needs to override both.
		return ""
	}

	@Composable
	public open fun showQuitButton(): Boolean {
		return false
	}

	/**
	 * True only when convType equals LIMConvType.Single's value.
	 */
	val isSingle
		get() = chatInfoModel.convType == LIMConvType.Single.value
}
