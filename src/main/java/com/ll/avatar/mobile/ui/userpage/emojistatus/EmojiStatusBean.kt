/*
 * Holds one selectable emoji status: a numeric code, an icon drawable resource, a label and a
 * selection flag. The companion keeps a fixed catalogue of ten entries with codes 0 to 9 in
 * display order. Code 0 is the cancel entry, which the view holder treats specially. isSelected
 * defaults to false and is the only field that can change.
 */
package com.ll.avatar.mobile.ui.userpage.emojistatus

import com.blankj.utilcode.util.StringUtils
import com.ll.avatar.mobile.R

data class EmojiStatusBean(
    val emojiStatus: Int,
    val emojiStatusSrc: Int,
    val emojiStatusText: String,
    var isSelected: Boolean = false
) {
    companion object {
        /**
         * The labels are resolved through StringUtils once, when the companion is first
         * initialized, so they keep the language that was active at that moment. These beans are
         * shared instances, so setting isSelected on one is seen everywhere this list is used.
         */
        val emojiStatusList: List<EmojiStatusBean> =
            mutableListOf(
                EmojiStatusBean(0, R.drawable.state_cancel, StringUtils.getString(R.string.profile_state_cancel)),
                EmojiStatusBean(1, R.drawable.state_scream, StringUtils.getString(R.string.profile_state_scream)),
                EmojiStatusBean(2, R.drawable.state_music, StringUtils.getString(R.string.profile_state_music)),
                EmojiStatusBean(
                    3,
                    R.drawable.state_fingerscrossed,
                    StringUtils.getString(R.string.profile_state_fingerscrossed)
                ),
                EmojiStatusBean(
                    4,
                    R.drawable.state_putonaface,
                    StringUtils.getString(R.string.profile_state_putonaface)
                ),
                EmojiStatusBean(5, R.drawable.state_lockheart, StringUtils.getString(R.string.profile_state_lockheart)),
                EmojiStatusBean(6, R.drawable.state_happy, StringUtils.getString(R.string.profile_state_happy)),
                EmojiStatusBean(
                    7,
                    R.drawable.state_deadalready,
                    StringUtils.getString(R.string.profile_state_deadalready)
                ),
                EmojiStatusBean(8, R.drawable.state_goodbye, StringUtils.getString(R.string.profile_state_goodbye)),
                EmojiStatusBean(9, R.drawable.state_emo, StringUtils.getString(R.string.profile_state_emo))
            )
    }
}
