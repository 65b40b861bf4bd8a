/*
 * Each time a FindByLocalMsgIndexQuery runs, binds that query's conversation id, conversation type
 * (as Long) and message index to parameters 1 to 3.
 */
package com.ll.imlibrary.db.imlibrary

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class FindByLocalMsgIndexExecute(private val query: MessageQueriesImpl.FindByLocalMsgIndexQuery<*>) : Function1<SqlPreparedStatement,Unit> {
  override operator fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, query.convId)
    execute.bindLong(2, query.convType.toLong())
    execute.bindLong(3, query.msgIndex)
  }
}
