/*
 * Groups the conversation, message and page-info query sets under one Transacter, with companion
 * helpers that expose the schema and build an instance from a driver and per-table adapters.
 */
package com.ll.imlibrary.db

import com.ll.imlibrary.db.imlibrary.newInstance
import com.ll.imlibrary.db.imlibrary.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface IMDatabase : Transacter {
    val conversationQueries: ConversationQueries
    val messageQueries: MessageQueries
    val convPageInfoQueries: ConvPageInfoQueries

    companion object {
        val Schema: SqlDriver.Schema
            get() = IMDatabase::class.schema

        /**
         * Lets callers write IMDatabase(driver, ...) like a constructor; the three adapters pass
         * through positionally to newInstance, so their order must stay as declared.
         */
        operator fun invoke(
            driver: SqlDriver,
            conv_page_infoAdapter: Conv_page_info.Adapter,
            conversationAdapter: Conversation.Adapter,
            messageAdapter: Message.Adapter
        ): IMDatabase = IMDatabase::class.newInstance(
            driver,
            conv_page_infoAdapter,
            conversationAdapter,
            messageAdapter
        )
    }
}
