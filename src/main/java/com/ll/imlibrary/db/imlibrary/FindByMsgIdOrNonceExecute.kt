/*
 * Binds the conversation id, the conversation type (as Long), the message id and the nonce of a
 * FindByMsgIdOrNonceQuery, in that order, to parameters 1 to 4 each time the query executes.
 */
package com.ll.imlibrary.db.imlibrary

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class FindByMsgIdOrNonceExecute(private val query: MessageQueriesImpl.FindByMsgIdOrNonceQuery<*>) :
    Function1<SqlPreparedStatement,Unit> {
  override operator fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, query.convId)
    execute.bindLong(2, query.convType.toLong())
    execute.bindLong(3, query.msgId)
    execute.bindLong(4, query.nonce)
  }
}
