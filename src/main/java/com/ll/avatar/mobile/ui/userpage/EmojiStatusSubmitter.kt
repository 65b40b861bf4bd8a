/*
 * Lets an EmojiStatusAdapter be passed around as a plain function value: each list given to it is
 * handed unchanged to submitList.
 */
package com.ll.avatar.mobile.ui.userpage

import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusAdapter
import com.ll.avatar.mobile.ui.userpage.emojistatus.EmojiStatusBean

internal class EmojiStatusSubmitter(private val emojiStatusAdapter: EmojiStatusAdapter) :
    (List<EmojiStatusBean>) -> Unit {
    override fun invoke(list: List<EmojiStatusBean>) {
        emojiStatusAdapter.submitList(list)
    }
}
