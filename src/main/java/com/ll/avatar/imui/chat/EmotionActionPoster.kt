package com.ll.avatar.imui.chat

/**
 * Posts an emotion action to the action channel for the UI to handle.
 *
 * If the action is an [EmotionAdd], also adds the emotion to the recent emotions list.
 *
 * @param emotionAction the emotion action to dispatch
 */
internal class EmotionActionPoster(
    private val emotionAction: EmotionAction,
) {
    /**
     * Sends the action to [ChatViewModel.emotionActionChannel] and,
     * for add actions,
     * records the emotion in recent emotions.
     */
    suspend fun post() {
        // send suspends until the channel accepts the action, so the recent list updates only
        // afterwards.
        ChatViewModel.emotionActionChannel.send(emotionAction)
        // Only additions are recorded as recent; other actions are just forwarded.
        if (emotionAction is EmotionAdd) {
            val emotion = emotionAction.emotion
            ChatViewModel.addEmotion2Recent(emotion)
        }
    }
}
