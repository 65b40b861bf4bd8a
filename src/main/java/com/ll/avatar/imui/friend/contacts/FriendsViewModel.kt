/*
 * Supplies friends as a Flow, either all of them or a keyword search, and caches the last keyword
 * and flow so a repeated request gets the same flow back. Search rows are converted to
 * SelectFriends, so callers handle one row type.
 */
package com.ll.avatar.imui.friend.contacts

import androidx.lifecycle.ViewModel
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.infrastructure.db.SearchFriends
import com.obvivia.kmpozonelayer.infrastructure.db.SelectFriends
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FriendsViewModel : ViewModel() {

    companion object {
        const val EVENT_OPEN_TEAMROOM = 30001
    }
    
    private var mFriendFlow: Flow<List<SelectFriends>>? = null

    var mKeyword: String? = null

    suspend fun loadFriendFlow(keyword: String? = null): Flow<List<SelectFriends>> {
        val cached = mFriendFlow
        // Reuse needs an equal keyword and a cached flow, so null and a blank keyword count as
        // different and switching between them rebuilds the flow.
        if (keyword == mKeyword && cached != null) {
            return cached
        }
        mKeyword = keyword
        // Null, empty or whitespace-only keywords all load the full list.
        val result = if (keyword.isNullOrBlank()) {
            OzoneLayer.friendService.getFriendListFlow().also {
                mFriendFlow = it
            }
        } else {
            // Each emitted search list is mapped field by field into SelectFriends.
            OzoneLayer.friendService.searchFriends(keyword).map { list ->
                list.map { f: SearchFriends ->
                    SelectFriends(f.user_id, f.lim_id, f.sort_letter, f.user_id_, f.lim_id_, f.display_id,
                        f.name, f.icon_url, f.alias, f.create_time)
                }
            }.also {
                mFriendFlow = it
            }
        }
        return result
    }

    fun squadInvite(userID: String) {
    }
}
