/*
 * Converts NotificationData to and from a JSON text column using LimSDK.limJson.
 */
package com.ll.imlibrary.db.adapter

import com.ll.imlibrary.sdkwrapper.LimSDK
import com.ll.imlibrary.sdkwrapper.NotificationData
import com.squareup.sqldelight.ColumnAdapter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class MsgNotifyDataAdapter : ColumnAdapter<NotificationData, String> {

    override fun decode(databaseValue: String): NotificationData {
        // Blank text decodes to a default NotificationData. Any other text is parsed with no
        // fallback, so invalid JSON throws.
        return if (databaseValue.isBlank()) {
            NotificationData()
        } else {
            LimSDK.limJson.decodeFromString<NotificationData>(databaseValue)
        }
    }

    override fun encode(value: NotificationData): String {
        return LimSDK.limJson.encodeToString(value)
    }
}
