/*
 * Keeps one database per uid in a process-wide map and stores each driver next to its database so
 * that closing can release it. get creates the database on the first request and reuses it
 * afterwards.
 */
package com.obvivia.kmpozonelayer.infrastructure.db

import android.app.Application
import com.squareup.sqldelight.db.SqlDriver

object DataBaseSupplier {

    private val databaseMap = mutableMapOf<String, Pair<SqlDriver, AppDatabase>>()

    fun get(appContext: Application, uid: String): AppDatabase {
        return if (databaseMap.containsKey(uid)) {
            databaseMap[uid]!!.second
        } else {
            val driver = createDatabaseDriver(appContext, uid)
            AppDatabase(driver).also { database ->
                databaseMap[uid] = Pair(driver, database)
            }
        }

    }

    /**
     * An unknown uid is ignored; a later get for the same uid opens a new driver.
     */
    fun close(uid: String) {
        if (databaseMap.containsKey(uid)) {
            databaseMap[uid]?.first?.close()
            databaseMap.remove(uid)
        }
    }

    fun closeAll() {
        // Every driver is closed before the map is emptied.
        databaseMap.forEach { it.value.first.close() }
        databaseMap.clear()
    }
}
