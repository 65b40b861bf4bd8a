/*
 * Binds the conversation id and then the conversation type, widened to Long, to parameters 1 and 2
 * of a prepared statement when invoked.
 */
package com.ll.imlibrary.db.imlibrary

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeleteConverMessagesBinder(
      private val convId: Long,
      private val convType: Int,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, convId)
    execute.bindLong(2, convType.toLong())
  }
}
