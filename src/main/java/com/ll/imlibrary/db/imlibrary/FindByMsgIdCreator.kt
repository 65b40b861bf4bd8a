/*
 * Builds a Message from thirteen row values by handing every argument, in the same order, to the
 * Message constructor, so it can act as the row factory for the find-by-message-id query.
 */
package com.ll.imlibrary.db.imlibrary

import com.ll.imlibrary.db.Message
import com.ll.imlibrary.db.entity.MessageContent
import com.ll.imlibrary.sdkwrapper.NotificationData

internal object FindByMsgIdCreator : Function13<Long, Int, Long, Long, Long, Long, Long, String?, Int,
    MessageContent?, Int?, String?, NotificationData?, Message> {
  /**
   * The parameter order must follow the Message constructor exactly; a swap between two of the
   * Long arguments would compile but would put values in the wrong fields.
   */
  override fun invoke(
    p1: Long,
    p2: Int,
    p3: Long,
    p4: Long,
    p5: Long,
    p6: Long,
    p7: Long,
    p8: String?,
    p9: Int,
    p10: MessageContent?,
    p11: Int?,
    p12: String?,
    p13: NotificationData?
  ): Message = Message(
    p1,
    p2,
    p3,
    p4,
    p5,
    p6,
    p7,
    p8,
    p9,
    p10,
    p11,
    p12,
    p13
  )
}
