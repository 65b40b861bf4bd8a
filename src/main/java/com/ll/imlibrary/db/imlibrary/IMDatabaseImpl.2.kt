package com.ll.imlibrary.db.imlibrary

import com.ll.imlibrary.db.Conv_page_info
import com.ll.imlibrary.db.Conversation
import com.ll.imlibrary.db.IMDatabase
import com.ll.imlibrary.db.Message
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

val KClass<IMDatabase>.schema: SqlDriver.Schema
  get() = IMDatabaseImpl.Schema

/**
 * Wraps the driver in IMDatabaseImpl; each SQLDelight adapter converts the custom column types for
 * its table.
 */
fun KClass<IMDatabase>.newInstance(
  driver: SqlDriver,
  conv_page_infoAdapter: Conv_page_info.Adapter,
  conversationAdapter: Conversation.Adapter,
  messageAdapter: Message.Adapter
): IMDatabase = IMDatabaseImpl(driver, conv_page_infoAdapter, conversationAdapter, messageAdapter)
