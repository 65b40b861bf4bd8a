@file:JvmName("IMMsgKt")

package com.ll.imlibrary.db.entity

import com.ll.avatar.platform.utils.Base64Decode
import com.ll.avatar.platform.utils.LoggerUtil
import com.ll.imlibrary.model.AVTCustomType
import com.ll.imlibrary.sdkwrapper.LimSDK
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive

fun String?.parseCustomMessageText(): CustomMessageText? {
    val text = this ?: return null
    try {
        val rawText = Base64Decode(text)
        // Only Base64 text that decodes to a JSON object is accepted; anything else returns null
        // without logging.
        if (!rawText.startsWith("{")) {
            return null
        }
        // A missing type key keeps 0; a non-integer type throws and is caught below.
        var customType = 0
        val jsonObj = LimSDK.limJson.decodeFromString(JsonObject.serializer(), rawText)
        val typeElem = jsonObj["type"]
        val typeItem = typeElem?.jsonPrimitive?.int
        if (typeItem != null) {
            customType = typeItem
        }


        // Each known type decodes into its own class; other types return null.
        return when (customType) {
            AVTCustomType.Invitation.value -> {
                LimSDK.limJson.decodeFromJsonElement(SquadInviteText.serializer(), jsonObj)

            }
            AVTCustomType.SquadSwitchGame.value -> {
                LimSDK.limJson.decodeFromJsonElement(SwitchGameText.serializer(), jsonObj)
            }
            AVTCustomType.HomesteadInvite.value -> {
                LimSDK.limJson.decodeFromJsonElement(HomesteadInviteText.serializer(), jsonObj)
            }
            AVTCustomType.ItemNotify.value -> {
                LimSDK.limJson.decodeFromJsonElement(ItemNotifyText.serializer(), jsonObj)
            }
            else -> {
                return null
            }
        }
    } catch (e: Exception) {
        LoggerUtil.error("CustomContent", "parseCustomMessageText >>> error! text=$text")
    }
    return null
}

/**
 * Gives -1 for null text, non-object input, a missing type key or any parse failure.
 */
fun CustomContent.parseCustomType(): Int {
    val text = this.text ?: return -1
    try {
        val rawText = Base64Decode(text)
        if (!rawText.startsWith("{")) {
            return -1
        }
        val jsonObj = LimSDK.limJson.decodeFromString(JsonObject.serializer(), rawText)
        val typeElem = jsonObj["type"]
        val typeItem = typeElem?.jsonPrimitive?.int
        if (typeItem != null) {
            return typeItem
        }
    } catch (e: Exception) {
        LoggerUtil.error("CustomContent", "parseCustomType >>> error! text=$text")
    }
    return -1
}
