package com.ll.imlibrary.db

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

/**
 * Each user gets a database file of their own.
 */
fun createDBDriver(context: Context, userId: Long): SqlDriver =
    AndroidSqliteDriver(IMDatabase.Schema, context, "lim_im_$userId.db")
