/*
 * Base message payload holding a content type code, Unknown by default.
 */
package com.ll.imlibrary.db.entity

import com.ll.imlibrary.model.LIMMsgContentType

@kotlinx.serialization.Serializable
open class MessageContent (val contentType: Int = LIMMsgContentType.Unknown.value) {

    /**
     * Null unless a subclass overrides it.
     */
    open val convDBContent: String?
        get() = null
}
