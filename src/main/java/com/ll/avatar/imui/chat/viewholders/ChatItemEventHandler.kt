/*
 * Callbacks a chat row holder uses to report taps, long presses and failure-icon taps back to the
 * list owner. It also carries requests to load older or newer history and to edit a revoked
 * message's text.
 */
package com.ll.avatar.imui.chat.viewholders

import android.graphics.Point
import android.view.View
import com.ll.avatar.imui.chat.list.MessageUIModel

interface ChatItemEventHandler {

    fun onChatItemAvatarTap(msgModel: MessageUIModel, fromView: View)

    // tap on content view
    fun onChatItemContentTap(msgModel: MessageUIModel, fromView: View, viewHolder: ChatViewHolder)

    fun onChatItemGameShareTap(msgModel: MessageUIModel, fromView: View)

    fun onChatItemLongClickListenerWithPoint(msgModel: MessageUIModel, subView: View, touchPoint: Point)

    // tap on fail icon
    fun onChatItemFailureIconTapped(msgModel: MessageUIModel, fromView: View, viewHolder: ChatViewHolder)

    fun onNeedMoreHistory()
    fun onNeedMoreLatest()

    fun onEditRevokedMessage(msgStr : String)
}
