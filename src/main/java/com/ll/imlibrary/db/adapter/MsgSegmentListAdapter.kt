/*
 * Stores a list of MsgSegment as a single JSON array string. Both directions use the same explicit
 * ListSerializer for the elements.
 */
package com.ll.imlibrary.db.adapter

import com.ll.imlibrary.model.MsgSegment
import com.ll.imlibrary.sdkwrapper.LimSDK
import com.squareup.sqldelight.ColumnAdapter
import kotlinx.serialization.builtins.ListSerializer

class MsgSegmentListAdapter : ColumnAdapter<List<MsgSegment>, String> {

    /**
     * There is no blank check here, so an empty string fails to parse. An empty list is written as
     * "[]" and reads back as an empty list.
     */
    override fun decode(databaseValue: String): List<MsgSegment> {
        return LimSDK.limJson.decodeFromString(ListSerializer(MsgSegment.serializer()),databaseValue )

    }

    override fun encode(value: List<MsgSegment>): String {
        return LimSDK.limJson.encodeToString(
            ListSerializer(MsgSegment.serializer()),
            value
        )
    }
}
