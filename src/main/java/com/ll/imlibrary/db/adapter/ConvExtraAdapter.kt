/*
 * Converts a conversation's LIMMsgExtra to and from a JSON text column for SQLDelight through the
 * shared LimSDK.limJson instance, so both directions use the same JSON settings.
 */
package com.ll.imlibrary.db.adapter

import com.ll.imlibrary.sdkwrapper.LIMMsgExtra
import com.ll.imlibrary.sdkwrapper.LimSDK
import com.squareup.sqldelight.ColumnAdapter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class ConvExtraAdapter : ColumnAdapter<LIMMsgExtra, String> {

    override fun decode(databaseValue: String): LIMMsgExtra {
        // Empty and whitespace-only values become a default LIMMsgExtra. Any other text is parsed
        // directly, so malformed JSON throws out of decode.
        return if (databaseValue.isBlank()) {
            LIMMsgExtra()
        } else {
            LimSDK.limJson.decodeFromString<LIMMsgExtra>(databaseValue)
        }
    }

    override fun encode(value: LIMMsgExtra): String {
        return LimSDK.limJson.encodeToString(value)
    }
}
