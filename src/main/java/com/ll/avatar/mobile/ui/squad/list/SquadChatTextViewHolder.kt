/*
 * Renders a squad chat text row as one styled line: the sender name in bold, an icon-font glyph
 * when the sender is the squad leader, then a colon separator and the message. The same
 * bindContent runs on attach and whenever the base class delivers refreshed user info, so the name
 * and leader mark update once the cached user loads. Nothing is observed here, so detach has
 * nothing to release.
 */
package com.ll.avatar.mobile.ui.squad.list

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.core.content.res.ResourcesCompat
import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity
import com.ll.avatar.imui.chat.list.MessageUIModel
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.SquadChatTextItemBinding
import com.ll.avatar.mobile.squad.SquadModule
import com.ll.avatar.mobile.utils.localizedName

class SquadChatTextViewHolder(private val mBinding: SquadChatTextItemBinding) : SquadChatViewHolder(mBinding) {
    override fun onDetachViewModel(oldModel: MessageUIModel?) {

    }

    override fun onAttachViewModel(newModel: MessageUIModel?, payloadVal: Int) {
        // When the base class has just reset the sender, userInfo is null here and the leader
        // check gets an empty id, so the icon appears only after onUserInfoRefresh.
        bindContent(newModel?.userInfo)
    }

    override fun onUserInfoRefresh(userInfo: UserEntity?) {
        bindContent(userInfo)
    }
    private fun bindContent(senderUserInfo:UserEntity?) {
        // Falls back from the cached user's localized name to senderName, then to empty.
        val name = mUIModel?.userInfo?.localizedName()?:mUIModel?.senderName ?:""
        val content = mUIModel?.text?:""
        val icon = if(SquadModule.get().isLeader(senderUserInfo?.user_id?:"")){
            " ${mBinding.root.context.getString(R.string.svg_createteam)} "
        } else ""
        mBinding.tvContent.text = makeSpannableContent(name, content, icon)
    }

    private fun makeSpannableContent(
        nameStr: String,
        content: String,
        squadLeaderIcon: String
    ): CharSequence {
        // With name "Ann" and a padded icon of length 3, the icon-font span covers 3..6.
        val str = SpannableString("$nameStr${squadLeaderIcon}$colonSplit$content")
        str.setSpan(
            StyleSpan(Typeface.BOLD), 0, nameStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // If the icon font fails to load, the icon text stays in the row's default font.
        if(squadLeaderIcon.isNotEmpty()) {
            ResourcesCompat.getFont(mBinding.root.context, R.font.iconfont)?.let {
                str.setSpan(
                    MyTypefaceSpan(it),
                    nameStr.length,
                    nameStr.length + squadLeaderIcon.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return str
    }
}
