/*
 * Keeps the chat message models in a linked list and shows them between two loader rows. Adapter
 * position 0 is the load-latest row, position size+1 is the load-history row, and model index i
 * sits at adapter position i+1. Callers either replace the whole list with setList or apply
 * insert, update and delete changes, which copy entries from the passed list into currentList and
 * send matching notify calls. The two enable flags decide whether each loader shows its progress
 * bar, and binding a visible loader asks the event handler for more messages. Message rows resolve
 * a view type through the helper, get the lifecycle owner, audio helper and interaction LiveData,
 * and then have their model attached; recycling detaches it.
 */
package com.ll.avatar.imui.chat.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.ll.avatar.imui.chat.audio.ChatAudioPlayHelper
import com.ll.avatar.imui.chat.component.localIndex2String
import com.ll.avatar.imui.chat.viewholders.ChatItemEventHandler
import com.ll.avatar.imui.chat.viewholders.ChatLoadViewHolder
import com.ll.avatar.imui.chat.viewholders.ChatMessagesViewHolderHelper
import com.ll.avatar.imui.chat.viewholders.ChatTextViewHolder
import com.ll.avatar.imui.chat.viewholders.ChatViewHolder
import com.ll.avatar.imui.chat.viewholders.MessageViewHolderType
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ChatLoadmoreBinding
import com.ll.avatar.mobile.databinding.ChatSystemMessageItemBinding
import com.ll.imlibrary.db.entity.CustomContent
import com.ll.imlibrary.model.AVTCustomType
import com.ll.imlibrary.model.LIMMsgContentType
import java.util.LinkedList
import kotlin.math.min

class MessageListAdapter constructor(
    private val mContext: Context,
    private val mLifecycleOwner: LifecycleOwner,
    private val mEventHandler: ChatItemEventHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = MessageListAdapter::class.java.simpleName
    /**
     * Model index i is shown at adapter position i+1; the list getter returns this same instance
     * typed as a read-only List.
     */
    private val currentList: LinkedList<MessageUIModel> = LinkedList()
    /**
     * This and audioPlayHelper are handed to each ChatViewHolder on bind, so a holder bound
     * earlier keeps the old value until it is rebound.
     */
    internal var listInteractiveData: LiveData<Boolean>? = null
    internal var audioPlayHelper: ChatAudioPlayHelper? = null

    /**
     * Applied as the minimum height of the load-latest row on every bind.
     */
    private var mMinFooterHeight =
        mContext.resources.getDimensionPixelOffset(R.dimen.chat_loader_min_height)

    /**
     * Read only when the loader rows bind: history loading starts enabled and latest loading
     * starts disabled.
     */
    private var mEnableHistoryLoad: Boolean = true
    private var mEnableLatestLoad: Boolean = false

    // region MESSAGE DATA UPDATE

    val list: List<MessageUIModel>
        get() = currentList

    /**
     * Get [MessageUIModel] at the given [itemPosition] if available.
     * Item position offset is needed, because a loader item at the top.
     */
    fun getItem(itemPosition: Int): MessageUIModel? {
        // Positions 0 and size+1 are loader rows and give null. For example, with 3 messages,
        // positions 1..3 map to indices 0..2, and position 4 maps to index 3, which also gives
        // null.
        return currentList.getOrNull(itemPosition - 1)
    }

    /**
     * Rebinds every row, including both loaders, without item animations.
     */
    fun setList(
        list: List<MessageUIModel>,
        enableHistoryLoad: Boolean,
        enableLatestLoad: Boolean
    ) {
        LoggerUtil.debug(
            TAG,
            "msgListData >>> setList. listSize:" + list.size + " + enableHistoryLoad=" + enableHistoryLoad
                    + " + enableLatestLoad=" + enableLatestLoad
        )
        currentList.clear()
        currentList.addAll(list)
        mEnableHistoryLoad = enableHistoryLoad
        mEnableLatestLoad = enableLatestLoad
        notifyDataSetChanged()
    }

    fun setListForInsert(
        list: List<MessageUIModel>,
        insertIndex: Int,
        insertSize: Int,
        deleteIndex: Int,
        updateIndex: Int,
        enableHistoryLoad: Boolean,
        enableLatestLoad: Boolean,
        withAnim: Boolean = false
    ) {
        LoggerUtil.debug(
            TAG,
            "msgListData >>> setListForInsert. listSize:" + list.size + ", insertIndex=" + insertIndex + ", insertSize=" + insertSize
                    + ", updateIndex=" + updateIndex + ", deleteIndex=" + deleteIndex
                    + ", withAnim=" + withAnim
                    + ", enableHistoryLoad=" + enableHistoryLoad
                    + ", enableLatestLoad=" + enableLatestLoad
        )
        if (withAnim) {
            // The inserted block is copied from the passed list at the same index, and the checks
            // keep the addAll index valid. For example, insertIndex 2, insertSize 5 and list size
            // 5 give subList(2,5), so 3 items are announced at adapter positions 3..5.
            if (insertIndex >= 0 && insertSize > 0
                && insertIndex < list.size && insertIndex <= currentList.size
            ) {
                val list = list.subList(
                    insertIndex,
                    min(insertSize + insertIndex, list.size)
                )
                if (list.isNotEmpty()) {
                    currentList.addAll(insertIndex, list)
                    notifyItemRangeInserted(insertIndex + 1, list.size)
                }
            }
            // This runs after the insertion, so updateIndex refers to the already grown
            // currentList and reuses the list's entry at that index.
            if (updateIndex >= 0 && updateIndex < currentList.size && updateIndex < list.size) {
                currentList[updateIndex] = list[updateIndex]
                notifyItemChanged(updateIndex + 1, MessageUIModel.PAY_LOAD_STYLE)
            }
            // The delete is applied last, against the list as changed by the insert and update
            // above.
            if (deleteIndex >= 0 && deleteIndex < currentList.size) {
                notifyDeleteItem(deleteIndex)
            }
            mEnableHistoryLoad = enableHistoryLoad
            mEnableLatestLoad = enableLatestLoad
            // itemCount is read after the changes, so this hits the history loader; both loaders
            // are refreshed unconditionally to show the new flags.
            notifyItemChanged(itemCount - 1)
            notifyItemChanged(0)
        } else {
            // Without animation the index arguments are ignored and the whole list is replaced.
            setList(list, enableHistoryLoad, enableLatestLoad)
        }
    }

    fun setListForUpdate(
        list: List<MessageUIModel>,
        updatePayloads: Map<Int, Int>,
        enableHistoryLoad: Boolean,
        enableLatestLoad: Boolean
    ) {
        LoggerUtil.debug(
            TAG,
            "msgListData >>> setListForUpdate. listSize=" + list.size
                    + ", enableHistoryLoad=" + enableHistoryLoad
                    + " + enableLatestLoad=" + enableLatestLoad
        )

        // A loader row is only rebound when its flag actually changes; the rebind happens later,
        // after the new flag values below are stored.
        if (mEnableHistoryLoad != enableHistoryLoad) {
            notifyItemChanged(itemCount - 1)
        }
        if (mEnableLatestLoad != enableLatestLoad) {
            notifyItemChanged(0)
        }
        mEnableHistoryLoad = enableHistoryLoad
        mEnableLatestLoad = enableLatestLoad

        // Keys are model indices and are shifted by one for the adapter, and values are passed as
        // the bind payload. Out-of-range keys are skipped, and each key must also be a valid index
        // into the passed list.
        updatePayloads.keys.forEach { index ->
            LoggerUtil.debug(TAG, "setListForUpdate >>> index:$index")
            if (index >= 0 && index < currentList.size) {
                currentList[index] = list[index]
                notifyItemChanged(index + 1, updatePayloads[index])
            }
        }
    }

    fun setListForDelete(
        list: List<MessageUIModel>,
        startIndex: Int,
        size: Int,
        enableHistoryLoad: Boolean,
        enableLatestLoad: Boolean
    ) {
        LoggerUtil.debug(
            TAG,
            "msgListData >>> setListForDelete. list.size=" + list.size
                    + ", startIndex=" + startIndex + ", size=" + size
                    + ", enableHistoryLoad=" + enableHistoryLoad + " + enableLatestLoad=" + enableLatestLoad
        )
        if (mEnableHistoryLoad != enableHistoryLoad) {
            notifyItemChanged(itemCount - 1)
        }
        if (mEnableLatestLoad != enableLatestLoad) {
            notifyItemChanged(0)
        }
        mEnableHistoryLoad = enableHistoryLoad
        mEnableLatestLoad = enableLatestLoad

        // The range must lie inside the current list. A single removal edits currentList in place.
        // Larger removals adopt the passed list wholesale, which must already lack the range. For
        // example, startIndex 4 with size 3 removes adapter positions 5..7.
        if (startIndex >= 0 && (startIndex + size) <= currentList.size) {
            if (size == 1) {
                notifyDeleteItem(startIndex)
            } else {
                currentList.clear()
                currentList.addAll(list)
                LoggerUtil.debug(
                    TAG,
                    "msgListData >>> setListForDelete. currentList.size=" + currentList.size
                            + ", start=" + currentList.firstOrNull()?.uniqueKey?.localIndex2String()
                            + ", end=" + currentList.lastOrNull()?.uniqueKey?.localIndex2String()
                )
                notifyItemRangeRemoved(startIndex + 1, size)
            }
        } else {
            LoggerUtil.error(
                TAG,
                "msgListData >>> setListForDelete. data error! startIndex=$startIndex, size=$size"
            )
        }
    }

    /**
     * deleteIndex is a model index. Neighbours are notified at their pre-removal adapter
     * positions: the previous one at deleteIndex and the next one at deleteIndex+2.
     */
    private fun notifyDeleteItem(deleteIndex: Int) {
        // Refresh the neighbouring items before removing the deleted one
        if (deleteIndex > 0) {//上一条
            notifyItemChanged(deleteIndex - 1 + 1)
        }
        // When the last message is deleted, deleteIndex+2 is the history loader row.
        if (deleteIndex <= currentList.size - 1) {//下一条
            notifyItemChanged(deleteIndex + 1 + 1)
        }
        if (deleteIndex >= 0 && deleteIndex < currentList.size) {
            currentList.removeAt(deleteIndex)
            notifyItemRemoved(deleteIndex + 1)
        }
    }
    // endregion MESSAGE DATA UPDATE

    // region ViewHolder interface implementation

    override fun getItemViewType(position: Int): Int {
        // Every position past the last message, which in practice is only size+1, is the
        // load-history row.
        if (position == 0) {
            return MessageViewHolderType.LoadLatest.value
        }
        if (position > currentList.size) {
            return MessageViewHolderType.LoadHistory.value
        }
        val messageUIModel = currentList[position - 1]
        var msgType = messageUIModel.msgType

        // Share messages take their type from the custom content, and content that is not
        // CustomContent or has an unlisted type becomes Unknown.
        if (msgType == LIMMsgContentType.Share) {
            val customContent = messageUIModel.content as? CustomContent
            msgType = when (customContent?.type) {
                AVTCustomType.Invitation.value -> {
                    LIMMsgContentType.GameInvitation
                }
                AVTCustomType.SquadSwitchGame.value -> {
                    LIMMsgContentType.SquadSwitchGame
                }
                AVTCustomType.HomesteadInvite.value -> {
                    LIMMsgContentType.HomesteadInvite
                }
                else -> {
                    LIMMsgContentType.Unknown
                }
            }
        }
        // A null result from the helper falls back to the Unknown view type.
        return ChatMessagesViewHolderHelper.getViewType(
            msgType, messageUIModel.isIncoming, messageUIModel.isHideMessage
        )?.value ?: MessageViewHolderType.Unknown.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        return when (viewType) {
            MessageViewHolderType.LoadHistory.value,
            MessageViewHolderType.LoadLatest.value -> {
                val itemBinding = ChatLoadmoreBinding.inflate(inflater, parent, false)
                ChatLoadViewHolder(itemBinding)
            }
            else -> {
                // The helper's map goes from view type to a holder factory, and view types with no
                // entry get a ChatTextViewHolder built on the system-message layout.
                val viewBinding = ChatMessagesViewHolderHelper.getViewBinding(mEventHandler)[viewType]

                viewBinding?.invoke(inflater, parent)
                    ?: ChatTextViewHolder(ChatSystemMessageItemBinding.inflate(inflater, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A full bind goes through the payload path with no payloads, so the holder receives -1.
        onBindViewHolder(holder, position, LinkedList())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, adapterPosition: Int, payloads: List<Any>) {
        // The row kind is recomputed from the position, not taken from the holder's own view type.
        val viewType = getItemViewType(adapterPosition)
        val viewHolder = holder as? ChatLoadViewHolder
        if (viewType == MessageViewHolderType.LoadHistory.value) {
            viewHolder?.binding?.progressBar?.visibility =
                if (mEnableHistoryLoad) View.VISIBLE else View.GONE
            LoggerUtil.debug(TAG, "onBindViewHolder LoadHistory enableHistoryLoad=$mEnableHistoryLoad")
            // Each bind of an enabled loader calls the handler again, including rebinds caused by
            // the notifyItemChanged calls on rows 0 and itemCount-1.
            if (mEnableHistoryLoad) {
                mEventHandler.onNeedMoreHistory()
            }
        } else if (viewType == MessageViewHolderType.LoadLatest.value) {
            viewHolder?.binding?.root?.minimumHeight = mMinFooterHeight
            viewHolder?.binding?.progressBar?.visibility =
                if (mEnableLatestLoad) View.VISIBLE else View.GONE
            LoggerUtil.debug(TAG, "onBindViewHolder LoadLatest enableLatestLoad=$mEnableLatestLoad")
            if (mEnableLatestLoad) {
                mEventHandler.onNeedMoreLatest()
            }

        } else {
            // Only the first payload is read, and only when it is an Int.
            val payload = if (payloads.isNotEmpty() && payloads[0] is Int) {
                (payloads[0] as Int)
            } else {
                -1
            }
            val chatViewHolder = holder as? ChatViewHolder
            // Position is offset by 1 because of the loader item
            val modelPosition = adapterPosition - 1
            // These are assigned before attachUIModel so the holder already has them while
            // attaching.
            chatViewHolder?.lifecycleOwner = mLifecycleOwner
            chatViewHolder?.audioPlayHelper = audioPlayHelper
            chatViewHolder?.listInteractiveData = listInteractiveData
            chatViewHolder?.attachUIModel(currentList[modelPosition], payload)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        val chatViewHolder = holder as? ChatViewHolder
        // Counterpart of attachUIModel in onBindViewHolder.
        chatViewHolder?.detachUIModel()
    }

    override fun getItemCount(): Int {
        // The two loader rows are always present, so an empty list still gives 2.
        return currentList.size + 2
    }


}
