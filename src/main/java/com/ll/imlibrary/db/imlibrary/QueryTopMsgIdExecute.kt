/*
 * Binds a QueryTopMsgIdQuery's conversation id, its conversation type widened to Long, and its
 * limit to parameters 1 to 3 each time the query executes.
 */
package com.ll.imlibrary.db.imlibrary

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class QueryTopMsgIdExecute(private val query: MessageQueriesImpl.QueryTopMsgIdQuery<*>) :
    Function1<SqlPreparedStatement,Unit> {
  override operator fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, query.convId)
    execute.bindLong(2, query.convType.toLong())
    execute.bindLong(3, query.limit)
  }
}
