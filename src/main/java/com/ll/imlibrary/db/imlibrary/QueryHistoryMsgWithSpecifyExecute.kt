/*
 * Binds the conversation id, the conversation type widened to Long, specifyMsgIndex and limit from
 * a QueryHistoryMsgWithSpecifyQuery to parameters 1 to 4, in that order, on each execution.
 */
package com.ll.imlibrary.db.imlibrary

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class QueryHistoryMsgWithSpecifyExecute(private val query: MessageQueriesImpl.QueryHistoryMsgWithSpecifyQuery<*>
) : Function1<SqlPreparedStatement,Unit> {
  override operator fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, query.convId)
    execute.bindLong(2, query.convType.toLong())
    execute.bindLong(3, query.specifyMsgIndex)
    execute.bindLong(4, query.limit)
  }
}
