@file:JvmName("GameChatViewModelKt")

package com.ll.avatar.imui.chat

import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.LIMConvType
import com.tencent.mmkv.MMKV

/**
 * A null key stores -1 for both values, which getLastGameChatConvKey reads as no saved key.
 */
fun saveLastGameChatConvKey(convUniqueKey: ConvUniqueKey?) {
    MMKV.defaultMMKV().putLong(
        GameChatViewModel.GAME_CHAT_LAST_CONV_ID,
        convUniqueKey?.convId ?: -1L
    )
    MMKV.defaultMMKV().putInt(GameChatViewModel.GAME_CHAT_LAST_CONV_TYPE,
        convUniqueKey?.convType?.value ?: -1)
}

fun getLastGameChatConvKey(): ConvUniqueKey? {
    val convId = MMKV.defaultMMKV().getLong(GameChatViewModel.GAME_CHAT_LAST_CONV_ID, -1L)
    val convType = MMKV.defaultMMKV().getInt(GameChatViewModel.GAME_CHAT_LAST_CONV_TYPE, -1)
    // -1 in either value means nothing is saved.
    return if (convId == -1L || convType == -1) null else ConvUniqueKey(convId, LIMConvType.parseValue(convType))
}
