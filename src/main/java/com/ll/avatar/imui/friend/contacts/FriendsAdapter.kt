/*
 * Shows a list of friends in a RecyclerView, diffing items with the given callback and filling
 * each row through its view holder. Each bind first clears the row's previous state. Without a
 * search term, the row shows the plain name and follows that friend's live status from the user
 * status cache. With a search term, it highlights the match in the alias, nickname or display id
 * and stops listening for status. FriendPayload bits decide whether the avatar reloads, and
 * recycling a row calls unbind so no status observer outlives its row.
 */
package com.ll.avatar.imui.friend.contacts

import android.content.Context
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.obvivia.kmpozonelayer.domain.user.cache.UserStatusEntity
import com.obvivia.kmpozonelayer.infrastructure.db.SelectFriends
import com.ll.avatar.imui.common.OnClickListener
import com.ll.avatar.mobile.databinding.ItemFriendListBinding
import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusBean
import com.ll.avatar.rn.R
import com.ll.avatar.ui.aspectj.SingleClick
import java.util.LinkedList

class FriendsAdapter(private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private var clickListener: OnClickListener<SelectFriends>?,
    private val diffCallback: FriendsDiffCallback
) : ListAdapter<SelectFriends, FriendsAdapter.FriendsViewHolder>(diffCallback) {

    /**
     * Read only when a row binds; setting it triggers no rebind, so visible rows change only after
     * a refresh.
     */
    var highlightText: String? = null

    class FriendsViewHolder(val context: Context,val binding: ItemFriendListBinding,private var clickListener: OnClickListener<SelectFriends>?):
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Kept so the observer can be detached on rebind or recycle; otherwise a reused row would
         * keep receiving status for the friend it showed before.
         */
        private var mUserStatusData: LiveData<UserStatusEntity?>? = null

        private val highlightColor: Int = binding.root.context.getColor(R.color.m2_1)

        /**
         * payload is a FriendPayload bit mask, or -1 for a full bind; a non-blank highlightText
         * switches the row from status mode to search mode.
         */
        fun bind(imFriendBean: SelectFriends?, lifecycleOwner: LifecycleOwner, payload: Int, highlightText: String? = null) {
            // Runs before the null check, so a null item leaves a row with no observer and hidden
            // status and emoji views.
            unbind()
            if(imFriendBean == null) {
                return
            }

            // The name falls back from alias to nickname to the default name string, skipping each
            // one that is null or empty.
            val name =  imFriendBean.let { it.alias.orEmpty().ifEmpty{
                it.name.orEmpty().ifEmpty {context.getString(com.ll.avatar.mobile.R.string.common_default_name)}
            } }

            // Status observation is tied to lifecycleOwner, not to the row, which is why unbind
            // must detach it.
            if(highlightText == null || highlightText.isBlank()) {
                binding.tvName.text = name
                mUserStatusData = OzoneLayer.userService.userStatusCache.getFlow(imFriendBean.lim_id).asLiveData()
                mUserStatusData?.observe(lifecycleOwner, userStatusOb)
            } else {
                mUserStatusData?.removeObserver(userStatusOb)
                mUserStatusData = null
                val alias = imFriendBean.alias
                val nickname = imFriendBean.name
                val displayId = imFriendBean.display_id
                // Matching ignores case and checks alias, then nickname, then display id, and the
                // first hit decides the layout. Example: alias "Bo", nickname "Bob" and term "ob"
                // miss the alias but hit the nickname. The name line then shows "Bo", and the
                // status line shows the friend_name prefix plus "Bob" with "ob" colored.
                if(alias?.contains(highlightText, true) == true) {
                    binding.tvName.text = highlightText("", alias, highlightText)
                    binding.tvStatus.visibility = View.GONE
                }
                else if(nickname?.contains(highlightText, true) == true) {
                    if(alias.isNullOrBlank()) {
                        binding.tvName.text = highlightText("", nickname, highlightText)
                        binding.tvStatus.visibility = View.GONE
                    } else {
                        binding.tvName.text = alias
                        binding.tvStatus.text = highlightText(binding.root.context.getString(com.ll.avatar.mobile.R.string.friend_name), nickname, highlightText)
                        binding.tvStatus.visibility = View.VISIBLE
                    }
                }
                else {
                    binding.tvName.text = name
                    // Also reached when nothing matches at all; the status line then shows the id
                    // uncolored and without the prefix.
                    binding.tvStatus.text = highlightText(binding.root.context.getString(com.ll.avatar.mobile.R.string.friend_id), displayId, highlightText)
                    binding.tvStatus.visibility = View.VISIBLE
                }
            }

            // Reloads the avatar on a full bind or when the AVATAR bit is set; a bind carrying
            // only other bits keeps the current image.
            if(needRefresh(payload, FriendPayload.AVATAR)) {
                binding.ivAvatar.setAvatar(Uri.parse(imFriendBean.icon_url.orEmpty()))
            }

            // Replaced on every bind so a click reports the item the row shows now.
            binding.root.setOnClickListener(object : View.OnClickListener {
                @SingleClick
                override fun onClick(it: View?) {
                    clickListener?.onClick(it!!, imFriendBean)
                }
            })


        }

        fun unbind() {
            mUserStatusData?.removeObserver(userStatusOb)
            mUserStatusData = null
            binding.tvStatus.visibility = View.GONE
            binding.flEmojiStatus.visibility = View.GONE
        }

        /**
         * Runs on each status emission while in status mode; a null status leaves the views as
         * unbind left them.
         */
        private val userStatusOb: Observer<UserStatusEntity?> = Observer { userStatus ->
            if (userStatus == null) {
                return@Observer
            }

            val squadStatusStr = displaySquadStatus(userStatus)
            if(squadStatusStr.isNullOrEmpty()){
                binding.tvStatus.visibility = View.GONE
            } else {
                binding.tvStatus.visibility = View.VISIBLE
                binding.tvStatus.setText(displaySquadStatus(userStatus))
            }

            // A missing emoji status counts as 0 and hides the box. A positive value with no entry
            // in emojiStatusList shows the box but leaves its image and text unchanged.
            val emojiStatus = userStatus.emoji_status ?: 0
            if (emojiStatus > 0) {
                binding.flEmojiStatus.visibility = View.VISIBLE
                EmojiStatusBean.emojiStatusList.find { it.emojiStatus == emojiStatus }?.let {
                    binding.ivEmojiStatus.setImageResource(it.emojiStatusSrc)
                    binding.tvEmojiStatus.text = it.emojiStatusText
                }
            } else {
                binding.flEmojiStatus.visibility = View.GONE
            }
        }

        /**
         * Returns text only when both the team id and the game name are non-empty. It uses the
         * gaming string when the team status equals TEAM_STATUS_PLAYING, and the in-team string
         * otherwise, each formatted with the game name.
         */
        fun displaySquadStatus(userStatus: UserStatusEntity): String? {
            if (!userStatus.playing?.team?.id.isNullOrEmpty() && !userStatus.playing?.game?.name.isNullOrEmpty()) {
                val isGaming = userStatus.playing?.team?.status == SquadState.TEAM_STATUS_PLAYING
                val game = userStatus.playing?.game?.name.orEmpty()
                return if (isGaming) {
                    context.getString(com.ll.avatar.mobile.R.string.friend_gaming_str, game)
                } else {
                    context.getString(com.ll.avatar.mobile.R.string.friend_in_team_str, game)
                }
            } else {
                return null
            }
        }

        /**
         * Colors the first case-insensitive match and shifts the span past the prefix. Example:
         * prefix "ID: " (4 chars), source "abc123" and term "C1" give index 2, so the span runs
         * from 6 to 8 and colors "c1".
         */
        private fun highlightText(prefix: String, sourceString: String, highlightText: String): CharSequence {
            val index = sourceString.indexOf(highlightText, 0, true)
            // With no match, the plain source is returned and the prefix is dropped.
            if (index < 0) {
                return sourceString
            }
            val text = SpannableString(prefix + sourceString)
            text.setSpan(ForegroundColorSpan(highlightColor), index + prefix.length, index + prefix.length + highlightText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return text
        }

        /**
         * True for a full refresh (payload 0 or negative) or when every bit of target is set.
         * Example: payload 2 with target AVATAR (2) gives true; payload 1 (ALL) with target 2
         * gives false.
         */
        protected fun needRefresh(payloadVal: Int, target: Int): Boolean {
            return payloadVal <= 0 || payloadVal.and(target) == target
        }
    }

    /**
     * 在创建 ViewHolder 时回调
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendsViewHolder {
        val binding = ItemFriendListBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )

        // A holder keeps the click listener the adapter held at creation time.
        return FriendsViewHolder(context,binding,clickListener)
    }

    /**
     * 在绑定 ViewHolder 时回调
     */
    override fun onBindViewHolder(holder: FriendsViewHolder, position: Int) {
        // Passes an empty payload list, which the overload below maps to -1, a full bind.
        onBindViewHolder(holder, position, LinkedList())
    }

    override fun onBindViewHolder(holder: FriendsViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is read; if there is none or it is not an Int, the result is -1
        // and the row gets a full bind.
        val payload =
            if (payloads.isEmpty()) -1 else if (payloads[0] is Int) payloads[0] as Int else -1
        holder.bind(getItem(position), lifecycleOwner, payload, highlightText)
    }

    override fun onViewRecycled(holder: FriendsViewHolder) {
        super.onViewRecycled(holder)
        // Detaches the status observer when the row is recycled, so the cache stops updating a
        // view that has left the list.
        holder.unbind()
    }

}
