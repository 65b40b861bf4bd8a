/*
 * Binds a QueryHistoryMsgQuery's conversation id, conversation type (as Long), specifyMsgIndex and
 * limit to parameters 1 to 4, in that order, on each execution.
 */
package com.ll.imlibrary.db.imlibrary

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class QueryHistoryMsgExecute(private val query: MessageQueriesImpl.QueryHistoryMsgQuery<*>) :
    Function1<SqlPreparedStatement,Unit> {
  override operator fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, query.convId)
    execute.bindLong(2, query.convType.toLong())
    execute.bindLong(3, query.specifyMsgIndex)
    execute.bindLong(4, query.limit)
  }
}
