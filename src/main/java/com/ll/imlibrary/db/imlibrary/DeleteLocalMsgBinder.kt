/*
 * When invoked, binds the single message index to parameter 1 of a prepared statement.
 */
package com.ll.imlibrary.db.imlibrary

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeleteLocalMsgBinder(
      private val msgIndex: Long,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, msgIndex)
  }
}
