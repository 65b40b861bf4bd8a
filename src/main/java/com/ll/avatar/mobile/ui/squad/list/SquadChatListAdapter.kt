/*
 * Backs the squad chat RecyclerView with a list of message models plus one trailing load row.
 * Callers replace the whole list with setList, splice in a range with setListForInsert, or swap
 * single positions with setListForUpdate, and each call notifies the view. View types are
 * SquadMsgViewHolderType ordinals, and onCreateViewHolder builds the matching holder. Binding the
 * load row asks the event handler for more history when loading is enabled. Other rows get the
 * lifecycle owner and their model attached, and detach it when recycled.
 */
package com.ll.avatar.mobile.ui.squad.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.databinding.SquadChatLoadItemBinding
import com.ll.avatar.mobile.databinding.SquadChatSystemItemBinding
import com.ll.avatar.mobile.databinding.SquadChatTextItemBinding
import com.ll.imlibrary.db.entity.CustomContent
import com.ll.imlibrary.model.AVTCustomType
import com.ll.imlibrary.model.LIMMsgContentType

import java.util.Collections
import java.util.LinkedList

class SquadChatListAdapter(
    mContext: Context,
    private val mLifecycleOwner: LifecycleOwner,
    private val mEventHandler: SquadChatItemEventHandler
) :
    RecyclerView.Adapter<SquadChatViewHolder>() {

    private val TAG = "SquadChatListAdapter"

    /**
     * Gates the history request made when the load row binds. Only setList and setListForInsert
     * change it.
     */
    private var mEnableLoad = true

    private var layoutInflater = LayoutInflater.from(mContext)
    /**
     * Wrapped in Collections.synchronizedList, so each single call on it is synchronized.
     */
    private var currentList =
        Collections.synchronizedList(LinkedList<MessageUIModel>())

    /**
     * Returns the backing list itself, so later changes made by the adapter are visible through
     * it.
     */
    fun getList(): List<MessageUIModel> = currentList

    fun getItem(itemPosition: Int): MessageUIModel? = currentList.getOrNull(itemPosition)

    fun setList(list: List<MessageUIModel>, enableHistoryLoad: Boolean) {
        currentList.clear()
        currentList.addAll(list)
        mEnableLoad = enableHistoryLoad
        notifyDataSetChanged()
    }

    fun setListForInsert(
        list: List<MessageUIModel>,
        insertIndex: Int,
        insertSize: Int,
        enableHistoryLoad: Boolean
    ) {
        LoggerUtil.debug(
            TAG,
            "msgListData >>> setListForInsert. listSize:${list.size} + insertIndex=$insertIndex + insertSize=$insertSize + enableHistoryLoad=$enableHistoryLoad"
        )
        // Example: list size 10, insertIndex 8, insertSize 5 clamps to subList(8, 10), which
        // inserts 2 items at 8. Requiring insertIndex <= currentList.size keeps addAll's index
        // valid.
        if (insertIndex in 0 until list.size && insertSize > 0) {
            if (insertIndex <= this.currentList.size) {
                val insertList = list.subList(insertIndex, (insertSize + insertIndex).coerceAtMost(list.size))
                if (insertList.isNotEmpty()) {
                    currentList.addAll(insertIndex, insertList)
                    notifyItemRangeInserted(insertIndex, insertList.size)
                }
            }
        }
        // The flag is updated, and the load row rebound, even when nothing was inserted.
        mEnableLoad = enableHistoryLoad
        // 在最后一条加载消息项,重新绑定
        notifyItemChanged(itemCount - 1)
    }

    /**
     * Keys are positions; each value becomes the change payload that onBindViewHolder reads as an
     * Int. Positions outside currentList are skipped.
     */
    fun setListForUpdate(list: List<MessageUIModel>, updatePayloads: Map<Int, Int>) {
        LoggerUtil.debug(TAG, "msgListData >>> setListForUpdate. listSize=${list.size}")
        for (position in updatePayloads.keys) {
            if (position in 0 until currentList.size) {
                currentList[position] = list[position]
                notifyItemChanged(position, updatePayloads[position])
            }
        }
    }

    /**
     * The extra 1 is the load row, always at index currentList.size, which is why itemCount - 1
     * addresses it.
     */
    override fun getItemCount(): Int {
        return currentList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Positions past the list give null and become the load row. Share content other than
        // ItemNotify gets the system message type.
        return when (item?.msgType) {
            null -> {
                SquadMsgViewHolderType.LoadMore.ordinal
            }
            LIMMsgContentType.Text -> {
                SquadMsgViewHolderType.Text.ordinal
            }
            LIMMsgContentType.Share -> {
                val content = item.content as? CustomContent
                if (content?.type == AVTCustomType.ItemNotify.value) {
                    SquadMsgViewHolderType.ItemNotify.ordinal
                } else {
                    SquadMsgViewHolderType.SystemMessage.ordinal
                }
            }
            else -> SquadMsgViewHolderType.SystemMessage.ordinal
        }
    }

    /**
     * The ItemNotify type reuses the system item layout but binds through
     * SquadChatCustomViewHolder. SystemMessage and any unknown type get SquadChatSystemViewHolder
     * with the event handler.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SquadChatViewHolder {
        return when (viewType) {
            SquadMsgViewHolderType.Text.ordinal -> {
                SquadChatTextViewHolder(SquadChatTextItemBinding.inflate(layoutInflater))
            }
            SquadMsgViewHolderType.ItemNotify.ordinal -> {
                SquadChatCustomViewHolder(SquadChatSystemItemBinding.inflate(layoutInflater))
            }
            SquadMsgViewHolderType.LoadMore.ordinal -> {
                SquadChatLoadViewHolder(SquadChatLoadItemBinding.inflate(layoutInflater))
            }
            else -> {
                SquadChatSystemViewHolder(
                    SquadChatSystemItemBinding.inflate(layoutInflater),
                    mEventHandler
                )
            }
        }
    }

    override fun onBindViewHolder(holder: SquadChatViewHolder, position: Int) {
        // An empty payload list makes the payload value resolve to -1.
        onBindViewHolder(holder, position, LinkedList<Any>())
    }

    override fun onBindViewHolder(
        holder: SquadChatViewHolder,
        adapterPosition: Int,
        payloads: MutableList<Any>
    ) {
        // The type is recomputed from the position, so the load row never reaches currentList
        // indexing.
        val holderType = getItemViewType(adapterPosition)
        when (holderType) {
            SquadMsgViewHolderType.LoadMore.ordinal -> {
                // Each bind of the load row, for example when it scrolls into view or is rebound
                // after an insert, asks for history again while loading is enabled.
                if (mEnableLoad)
                    mEventHandler.onNeedMoreHistory()
            }
            else -> {
                val updatePayload = payloads.firstOrNull() as? Int ?: -1
                // The owner must be set before attaching, because SquadChatCustomViewHolder only
                // observes its text when lifecycleOwner is non-null.
                holder.lifecycleOwner = mLifecycleOwner
                holder.attachUIModel(currentList[adapterPosition], updatePayload)
            }
        }
    }

    override fun onViewRecycled(holder: SquadChatViewHolder) {
        super.onViewRecycled(holder)
        // Pairs with attachUIModel from binding, so a reused holder does not keep the previous
        // model attached.
        holder.detachUIModel()
    }
}
