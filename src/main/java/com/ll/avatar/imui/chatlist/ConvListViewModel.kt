package com.ll.avatar.imui.chatlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.ll.avatar.imui.chatlist.data.ConvListSource
import com.ll.avatar.imui.chatlist.data.ConvUIModel
import com.ll.avatar.imui.chatlist.data.NewFriendsSource
import com.ll.avatar.imui.chatlist.data.UIListSource
import kotlinx.coroutines.flow.combine

/**
 * The rows of the conversation tab: every source's rows (conversations, the new-friends row)
 * merged and sorted; each row's clicks go back to the source it came from.
 */
class ConvListViewModel : ViewModel() {

    val convSources: Map<Any, UIListSource<ConvUIModel>> =
        listOf(ConvListSource(viewModelScope), NewFriendsSource(viewModelScope)).associateBy { it.id }

    val convListData: LiveData<List<ConvUIModel>> =
        combine(convSources.values.map { it.dataFlow() }) { lists -> lists.flatMap { it }.sorted() }
            .asLiveData(viewModelScope.coroutineContext)

    /**
     * The row a double tap scrolls to: the next row with unread messages below the first visible
     * one, from the top again once the end is visible; 0 when there is none.
     */
    fun computeScrollPosition(firstVisiblePosition: Int, lastCompletelyVisiblePosition: Int): Int {
        val list = convListData.value ?: return 0
        val start = if (lastCompletelyVisiblePosition >= list.size - 1) 0 else firstVisiblePosition + 1
        fun unread(i: Int) = list[i].unread_count > 0 && !list[i].mute
        return (start until list.size).firstOrNull(::unread)
            ?: (0 until start.coerceAtMost(list.size)).firstOrNull(::unread)
            ?: 0
    }
}
