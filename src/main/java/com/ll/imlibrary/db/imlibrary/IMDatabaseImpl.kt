/*
 * Wires the database together: it passes the driver to TransacterImpl, keeps the column adapters,
 * and builds one query object per table. Each query object gets this instance, so it can reach the
 * adapters and the other objects' listener lists. Schema creates all tables at version 3, and
 * migrate adds two columns to databases from version 2 or earlier. The extension members on
 * KClass<IMDatabase> expose the schema and construction without naming this internal class.
 */
package com.ll.imlibrary.db.imlibrary

import com.ll.imlibrary.db.Conv_page_info
import com.ll.imlibrary.db.Conversation
import com.ll.imlibrary.db.IMDatabase
import com.ll.imlibrary.db.Message
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

internal class IMDatabaseImpl : TransacterImpl, IMDatabase {
  public override val convPageInfoQueries: ConvPageInfoQueriesImpl

  public override val conversationQueries: ConversationQueriesImpl

  public override val messageQueries: MessageQueriesImpl

  internal val conv_page_infoAdapter: Conv_page_info.Adapter

  internal val conversationAdapter: Conversation.Adapter

  internal val messageAdapter: Message.Adapter

  /**
   * The query objects get this instance and read the adapters from it when they map or bind rows.
   */
  public constructor(
    driver: SqlDriver,
    conv_page_infoAdapter: Conv_page_info.Adapter,
    conversationAdapter: Conversation.Adapter,
    messageAdapter: Message.Adapter
  ) : super(driver) {
    this.conv_page_infoAdapter = conv_page_infoAdapter
    this.conversationAdapter = conversationAdapter
    this.messageAdapter = messageAdapter
    this.convPageInfoQueries = ConvPageInfoQueriesImpl(this, driver)
    this.conversationQueries = ConversationQueriesImpl(this, driver)
    this.messageQueries = MessageQueriesImpl(this, driver)
  }

  public object Schema : SqlDriver.Schema {
    /**
     * migrate compares against this value. A new database gets the full version-3 tables from
     * create and needs no migration.
     */
    public override val version: Int
      get() = 3

    /**
     * IF NOT EXISTS makes a repeat run leave existing tables and data alone. conversation and
     * conv_page_info are keyed by (conv_id, conv_type), and message by (conv_id, conv_type,
     * local_msg_index).
     */
    public override fun create(driver: SqlDriver): Unit {
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS `conversation` (
          |    `conv_id` INTEGER NOT NULL,
          |    `conv_type` INTEGER NOT NULL DEFAULT 0,
          |    `name` TEXT,
          |    `avatar` TEXT,
          |    `base_msg_id` INTEGER NOT NULL DEFAULT 0,
          |    `flags` INTEGER NOT NULL DEFAULT 0,
          |    `sub_type` INTEGER NOT NULL DEFAULT 0,
          |    `unread_count` INTEGER NOT NULL DEFAULT 0,
          |    `pinned` INTEGER NOT NULL DEFAULT 0,
          |    `mute` INTEGER NOT NULL DEFAULT 0,
          |    `visible` INTEGER NOT NULL DEFAULT 1,
          |    `kicked` INTEGER NOT NULL DEFAULT 0,
          |    `last_msg_content` TEXT,
          |    `last_msg_content_type` INTEGER NOT NULL DEFAULT 0,
          |    `last_msg_ts` INTEGER NOT NULL DEFAULT 0,
          |    `last_msg_id` INTEGER NOT NULL DEFAULT 0,
          |    `last_msg_index` INTEGER NOT NULL DEFAULT 0,
          |    `last_sender_id` INTEGER NOT NULL DEFAULT 0,
          |    `last_sender_name` TEXT,
          |    `last_read_msg_id` INTEGER NOT NULL DEFAULT 0,
          |    `last_msg_extra` TEXT,
          |    PRIMARY KEY(`conv_id`, `conv_type`)
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS message (
          |    `conv_id` INTEGER NOT NULL,
          |    `conv_type` INTEGER NOT NULL DEFAULT 0,
          |    `local_msg_index` INTEGER NOT NULL DEFAULT 0,
          |    `msg_id` INTEGER NOT NULL DEFAULT 0,
          |    `local_nonce` INTEGER NOT NULL DEFAULT 0,
          |    `timestamp` INTEGER NOT NULL DEFAULT 0,
          |    `sender_id` INTEGER NOT NULL DEFAULT 0,
          |    `sender_name` TEXT,
          |    `msg_type` INTEGER NOT NULL DEFAULT 0,
          |    `content` TEXT,
          |    `local_status` INTEGER,
          |    `error_text` TEXT,
          |    `notify_data` TEXT,
          |    PRIMARY KEY(`conv_id`, `conv_type`, `local_msg_index`)
          |)
          """.trimMargin(), 0)
      // This column order fixes the positions that ConvPageInfoQueriesImpl reads from SELECT * and
      // binds in its five-value INSERT.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS `conv_page_info` (
          |    `conv_id` INTEGER NOT NULL,
          |    `conv_type` INTEGER NOT NULL DEFAULT 0,
          |    `msg_segments` TEXT,
          |    `head_msg_index` INTEGER NOT NULL DEFAULT 0,
          |    `tail_msg_index` INTEGER NOT NULL DEFAULT 0,
          |    PRIMARY KEY(`conv_id`, `conv_type`)
          |)
          """.trimMargin(), 0)
    }

    /**
     * Example: going from 2 to 3 runs both ALTER statements. Going from 3 to 4 runs neither,
     * because oldVersion is above 2. A version-1 database also gets only these two columns here.
     */
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
      // Adds the two columns that create declares but version-2 tables lack:
      // conversation.last_msg_extra and message.notify_data.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, """ALTER TABLE conversation ADD COLUMN `last_msg_extra` TEXT""", 0)
        driver.execute(null, """ALTER TABLE message ADD COLUMN `notify_data` TEXT""", 0)
      }
    }
  }
}

/**
 * Always returns the single Schema object, whatever the receiver.
 */
val KClass<IMDatabase>.schema: SqlDriver.Schema
  get() = IMDatabaseImpl.Schema

/**
 * Each call builds a new IMDatabaseImpl with its own query objects and listener lists, so
 * listeners on one instance hear nothing from writes made through another.
 */
fun KClass<IMDatabase>.newInstance(
  driver: SqlDriver,
  conv_page_infoAdapter: Conv_page_info.Adapter,
  conversationAdapter: Conversation.Adapter,
  messageAdapter: Message.Adapter
): IMDatabase = IMDatabaseImpl(driver, conv_page_infoAdapter, conversationAdapter, messageAdapter)
