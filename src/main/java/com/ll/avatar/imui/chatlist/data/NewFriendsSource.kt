/*
 * Supplies the chat list with a single synthetic new-friends conversation row, or with no row at
 * all. On construction it collects the red-badge flow on the IO dispatcher. Each badge whose path
 * matches the new-friends source calls refreshItem with the badge count. refreshItem fetches the
 * newest friend request, picks a display name, stores it in MMKV, and emits a one-item or empty
 * list into the state flow that dataFlow exposes. Clicks open the new-friends screen.
 */
package com.ll.avatar.imui.chatlist.data

import android.graphics.Point
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.StringUtils
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.imui.chat.newfriends.NewFriendsFragmentArgs
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.profile.source.NotifySourceID
import com.ll.avatar.pure_ext.TAG
import com.ll.imlibrary.model.LIMConvType
import com.ll.imlibrary.model.LIMMsgContentType
import com.ll.imlibrary.model.LIMSubType
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter

class NewFriendsSource(
    coroutineScope: CoroutineScope
) : UIListSource<ConvUIModel> {

    /**
     * Starts empty, so collectors see no row until the first refresh; as a StateFlow it does not
     * re-deliver a list equal to the current one.
     */
    private val mDataFlow = MutableStateFlow(emptyList<ConvUIModel>())
    /**
     * MMKV key for the row's pin flag; pinAction writes it and refreshItem reads it when building
     * the row.
     */
    private val NEW_FRIEND_CONV_PIN = "NEW_FRIEND_CONV_PIN"

    init {
        // Collection runs for as long as the badge flow keeps emitting and the passed scope stays
        // active.
        coroutineScope.launch(Dispatchers.IO) {
            getLatestMsg()
        }
    }

    companion object {
        const val TAG = "NewFriendsSource"
        /**
         * MMKV key holding the name from the latest friend request, read back when a fetch returns
         * no items.
         */
        const val LAST_ADD_FRIENDS_REQUEST_USER_NAME = "LAST_ADD_FRIENDS_REQUEST_USER_NAME"

    }

    override fun dataFlow(): Flow<List<ConvUIModel>> {
        return mDataFlow
    }

    /**
     * Hashed in refreshItem to form the row's numeric id, and also passed to the model as its
     * source reference.
     */
    override val id: Any
        get() = ConvUISource.NewFriends

    override fun dataClicked(fragment: Fragment, data: ConvUIModel) {
        val req = NewFriendsFragmentArgs(0, true)
        // Goes to the same screen whichever row was clicked; data is ignored.
        fragment.findNavController()
            .navigate(R.id.navigation_new_friends, req.toBundle(), NavUtils.navOptions)
    }

    override fun dataLongClicked(fragment: Fragment, touchPoint: Point, data: ConvUIModel) {
    }

    /**
     * Flips the pin flag and persists it so later refreshItem calls keep it, then replaces the
     * flow's content with the updated row.
     */
    private fun pinAction(fragment: Fragment, data: ConvUIModel) = fragment.lifecycleScope.launch {
        fragment.lifecycleScope.launch {
            val newData = data.copy(pin = !data.pin)
            MMKV.defaultMMKV().encode(NEW_FRIEND_CONV_PIN, newData.pin)
            mDataFlow.emit(listOf(newData))
        }
    }

    private suspend fun getLatestMsg() {
        OzoneLayer.redBadgeService.redBadgeFlow
            .filter {
                // Only badges for the new-friends notification source get through.
                it?.path == NotifySourceID.NewFriends.value
            }
            .collect {
                it?.let {
                    val badgeCount = it.count
                    refreshItem(badgeCount)
                }
            }
    }

    suspend fun refreshItem(unreadCount: Int = 0) {
        Log.d(this@NewFriendsSource.TAG, "Refresh the NewFriends item")

        val newFriendService = OzoneLayer.friendService
        // Only the first item of the returned list is used.
        val friendReq = newFriendService.fetchFriendRequestList(1, 0)
        val listResponse = (friendReq).value
        val firstItem = listResponse?.list?.firstOrNull()
        //使用MMKV存储firstItem联系人名字
        val userName = if(null == firstItem){
            val userName = MMKV.defaultMMKV().decodeString(LAST_ADD_FRIENDS_REQUEST_USER_NAME, "")
            userName ?: ""
        } else {
            // A null or empty alias falls back to user.name, e.g. alias null gives "" and then the
            // name.
            var username : String = firstItem.user.alias ?: ""
            username = if(username.isEmpty()){
                firstItem.user.name
            } else {
                username
            }
            MMKV.defaultMMKV().encode(LAST_ADD_FRIENDS_REQUEST_USER_NAME, username)
            username
        }

        // With no pending request the row is removed by emitting an empty list.
        val newList = firstItem?.let {
            // The preview inserts the chosen name into the request text, the time comes from
            // request_time, the unread count from the badge, and pin from MMKV.
            val convModel = ConvUIModel(
                id.hashCode().toLong(),
                LIMConvType.Room,
                LIMSubType.UnKnown,
                StringUtils.getString(R.string.new_friends_channel_name),
                "",
                LIMMsgContentType.Text,
                StringUtils.getString(
                    R.string.new_friends_preview_request,
                    userName
                ),
                0,
                0,
                it.request_time,
                0,
                null,
                unreadCount,
                false,
                MMKV.defaultMMKV().decodeBool(NEW_FRIEND_CONV_PIN, false),
                false,
                0,
                null,
                null,
                null,
                id,
                1
            )
            listOf(convModel)
        } ?: emptyList()

        mDataFlow.emit(newList)
    }

}
