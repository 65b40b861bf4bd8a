/*
 * Applies each message UI action from a flow to the chat list adapter, mapping reload, insert,
 * update and delete to matching adapter setters that also get the history flags. After every
 * action it refreshes the empty-state label and tells the more-action callback whether that action
 * is available.
 */
package com.ll.avatar.imui.chat

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.ll.avatar.imui.chat.component.MessageDeleteAction
import com.ll.avatar.imui.chat.component.MessageInsertAction
import com.ll.avatar.imui.chat.component.MessageReloadAction
import com.ll.avatar.imui.chat.component.MessageUIAction
import com.ll.avatar.imui.chat.component.MessageUpdateAction
import com.ll.avatar.lib.utils.LoggerUtil
import kotlinx.coroutines.flow.FlowCollector

class MessageActionCollector(
    private val fragment: ChatFragment
) : FlowCollector<MessageUIAction> {
    override suspend fun emit(value: MessageUIAction) {
        fragment.checkAndAddItemAnimator()
        var wasScrolledToBottom = false
        when (value) {
            is MessageReloadAction -> fragment.rvAdapter.setList(
                value.msgList,
                value.hasHistory,
                value.hasLatest
            )
            is MessageInsertAction -> {
                val linearLayoutManager =
                    fragment.mViewBinding.rvMessages.layoutManager as? LinearLayoutManager
                linearLayoutManager?.let {
                    val lastCompletelyVisibleItemPosition =
                        it.findLastCompletelyVisibleItemPosition()
                    // If no view is found at that position, for example -1 when no row is fully
                    // visible, intArray stays 0,0 and the check compares 0 with the panel's top.
                    val intArray = intArrayOf(0, 0)
                    val panelArray = intArrayOf(0, 0)
                    fragment.mViewBinding.lPanelSwitch.getLocationOnScreen(panelArray)
                    it.findViewByPosition(lastCompletelyVisibleItemPosition)?.getLocationOnScreen(
                        intArray
                    )
                    // last fully visible item sits above the input panel
                    wasScrolledToBottom =
                        intArray[1] < panelArray[1]
                }
                // The last argument is true when the keyboard is hidden or the list was already at
                // the bottom.
                fragment.rvAdapter.setListForInsert(
                    value.msgList,
                    value.insertIndex,
                    value.insertSize,
                    value.deleteIndex,
                    value.updateIndex,
                    value.hasHistory,
                    value.hasLatest,
                    !fragment.keyboardVisibleFlow.value || wasScrolledToBottom
                )
                if (value.fromPull && value.insertIndex == 0) {
                    // For a page pulled in at the top, this scrolls to insertSize + 1. For
                    // example, 20 older messages bring position 21 into view, near the rows seen
                    // before.
                    fragment.rvLayoutManager.scrollToPosition(value.insertSize + 1)
                }
            }
            is MessageUpdateAction -> fragment.rvAdapter.setListForUpdate(
                value.msgList,
                value.updatePayloadMap,
                value.hasHistory,
                value.hasLatest
            )
            is MessageDeleteAction -> fragment.rvAdapter.setListForDelete(
                value.msgList,
                value.startIndex,
                value.size,
                value.hasHistory,
                value.hasLatest
            )
        }
        // Shown only outside squad UI and when every item is hidden. An empty list also counts,
        // because all is true on an empty list.
        fragment.mViewBinding.tvNoMessages.isVisible =
            !fragment.isSquadUIType && fragment.rvAdapter.list.all {
                it.isHideMessage
            }
        // True only if some message is not hidden and the conversation's visible flag equals 1.
        fragment.showMoreAction?.invoke(
            fragment.rvAdapter.list.any { !it.isHideMessage } && fragment.mViewModel.imConv?.visible == 1
        )
        LoggerUtil.debug(fragment.TAG, "msgListData >>> end!")
    }
}
