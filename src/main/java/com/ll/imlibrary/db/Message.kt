/*
 * Holds one message row with content and notify_data as objects, while Adapter supplies the
 * ColumnAdapter pair that converts each to and from a String column.
 */
package com.ll.imlibrary.db

import com.ll.imlibrary.db.entity.MessageContent
import com.ll.imlibrary.sdkwrapper.NotificationData
import com.squareup.sqldelight.ColumnAdapter

data class Message(
    val conv_id: Long,
    val conv_type: Int,
    val local_msg_index: Long,
    val msg_id: Long,
    val local_nonce: Long,
    val timestamp: Long,
    val sender_id: Long,
    val sender_name: String?,
    val msg_type: Int,
    val content: MessageContent?,
    val local_status: Int?,
    val error_text: String?,
    val notify_data: NotificationData?
) {
    /**
     * trimMargin strips each line's leading whitespace up to the | marker, giving one field per
     * line for logs.
     */
    override fun toString(): String = """
  |Message [
  |  conv_id: $conv_id
  |  conv_type: $conv_type
  |  local_msg_index: $local_msg_index
  |  msg_id: $msg_id
  |  local_nonce: $local_nonce
  |  timestamp: $timestamp
  |  sender_id: $sender_id
  |  sender_name: $sender_name
  |  msg_type: $msg_type
  |  content: $content
  |  local_status: $local_status
  |  error_text: $error_text
  |  notify_data: $notify_data
  |]
  """.trimMargin()

    /**
     * IMDBSupplier builds this with MsgContentAdapter first and MsgNotifyDataAdapter second,
     * matching the parameter order here.
     */
    class Adapter(
        val contentAdapter: ColumnAdapter<MessageContent, String>,
        val notify_dataAdapter: ColumnAdapter<NotificationData, String>
    )
}
