/*
 * Each time a FindByMsgIdQuery executes, binds its conversation id, its conversation type widened
 * to Long, and its message id to parameters 1 to 3.
 */
package com.ll.imlibrary.db.imlibrary

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class FindByMsgIdExecute(private val query: MessageQueriesImpl.FindByMsgIdQuery<*>) : Function1<SqlPreparedStatement,Unit> {
  override operator fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, query.convId)
    execute.bindLong(2, query.convType.toLong())
    execute.bindLong(3, query.msgId)
  }
}
