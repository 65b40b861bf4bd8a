/*
 * Binds the conversation id, conversation type and message index, in that order, to parameters 1
 * to 3 of a prepared statement.
 */
package com.ll.imlibrary.db.imlibrary

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeleteConvMsgAndBeforesBinder(
        private val convId: Long,
        private val convType: Int,
        private val msgIndex: Long,
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindLong(1, convId)
        // SqlPreparedStatement has no Int binder, so the type is widened to Long.
        execute.bindLong(2, convType.toLong())
        execute.bindLong(3, msgIndex)
    }
}
