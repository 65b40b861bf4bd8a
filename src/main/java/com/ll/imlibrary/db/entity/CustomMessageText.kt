/*
 * Turns client-built custom message payloads into message text. Each payload is serialized to JSON
 * with the SDK's shared Json instance, and the JSON string is then Base64-encoded.
 */
package com.ll.imlibrary.db.entity

import com.ll.avatar.platform.utils.Base64Encode
import com.ll.imlibrary.sdkwrapper.LimSDK
import kotlinx.serialization.Serializable

/**
 * 自定义消息的来自客户端内部拼装的类型
 */
@Serializable
sealed class CustomMessageText(val type: Int) {
    /**
     * Each branch uses the concrete subclass serializer, so the JSON holds that subclass's fields
     * and no polymorphic class discriminator. Any new subclass needs its own branch here.
     */
    fun toTextString(): String {
        val str = when (this) {
            is SquadInviteText -> {
                LimSDK.limJson.encodeToString(SquadInviteText.serializer(), this)
            }
            is HomesteadInviteText -> {
                LimSDK.limJson.encodeToString(HomesteadInviteText.serializer(), this)
            }
            is ItemNotifyText -> {
                LimSDK.limJson.encodeToString(ItemNotifyText.serializer(), this)
            }
            is SwitchGameText -> {
                LimSDK.limJson.encodeToString(SwitchGameText.serializer(), this)
            }
        }
        // The Base64 form of the JSON is what callers get, not the raw JSON.
        return Base64Encode(str)
    }
}
