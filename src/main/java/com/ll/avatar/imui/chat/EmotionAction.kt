/*
 * Sealed base type for emotion actions such as EmotionAdd and EmotionDelete.
 */
package com.ll.avatar.imui.chat

sealed class EmotionAction {

}
