package com.ll.avatar.imui.chat

/**
 * Loads the emoji list and posts it to the ViewModel's static live data.
 *
 * Generates the emoji character list from code point ranges and posts it.
 */
internal class EmotionListLoader {
    /**
     * Generates and posts the emoji list.
     *
     * Generates emoji from code point ranges and posts to
     * [ChatViewModel.emojiListData].
     */
    suspend fun load() {
        val emojis = ChatViewModel.generateEmojiList()
        // postValue lets this run off the main thread; observers see only the latest posted list.
        ChatViewModel.emojiListData.postValue(emojis)
    }
}
