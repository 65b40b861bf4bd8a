/*
 * Each time a QueryConvMsgCountQuery executes, binds its conversation id and its conversation
 * type, widened to Long, to parameters 1 and 2.
 */
package com.ll.imlibrary.db.imlibrary

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class QueryConvMsgCountExecute(private val query: MessageQueriesImpl.QueryConvMsgCountQuery<*>) :
    Function1<SqlPreparedStatement,Unit> {
  override operator fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, query.convId)
    execute.bindLong(2, query.convType.toLong())
  }
}
