/*
 * Opens an Android SQLite driver for the app schema with one file per uid, so uid abc gives
 * KMPOzoneLayer_abc.db.
 */
package com.obvivia.kmpozonelayer.infrastructure.db

import android.app.Application
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

internal fun createDatabaseDriver(appContext: Application, uid: String): SqlDriver {
    return AndroidSqliteDriver(
        AppDatabase.Schema,
        appContext,
        name = "KMPOzoneLayer_$uid.db",
    )
}
