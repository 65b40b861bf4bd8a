/*
 * Sets the top spacing of each message row in a chat RecyclerView from flags on its model. It
 * reads the model through getItem on either of two adapter types, and any row without a model
 * keeps the outRect it received.
 */
package com.ll.avatar.imui.chat.list

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.ui.squad.list.SquadChatListAdapter

class MessageListDecoration constructor(context: Context) : RecyclerView.ItemDecoration() {

    private var mContext: Context = context
    private var mSmallGap = mContext.resources.getDimensionPixelOffset(R.dimen.chat_message_small_gap)
    private var mLargeGap = mContext.resources.getDimensionPixelOffset(R.dimen.chat_message_large_gap)

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        // Both adapters' getItem take the adapter position, so loader rows and any other adapter
        // give null.
        val msg = when (parent.adapter) {
            is MessageListAdapter -> {
                (parent.adapter as MessageListAdapter).getItem(itemPosition)
            }
            is SquadChatListAdapter -> {
                (parent.adapter as SquadChatListAdapter).getItem(itemPosition)
            }
            else -> {
                null
            }
        }
        msg ?: return
        // A date line or hidden message gets no gap, even when it has a preSessionMsg.
        outRect.top = when {
            msg.isDateLine || msg.isHideMessage -> {
                0
            }
            // A message with a preSessionMsg gets the small gap, and one without gets the large
            // gap.
            msg.preSessionMsg != null -> {
                mSmallGap
            }
            else -> {
                mLargeGap
            }
        }
    }

}
