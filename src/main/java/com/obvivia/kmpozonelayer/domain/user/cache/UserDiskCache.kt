/*
 * Disk layer for user entries backed by AppDatabase. get reads one row by key and wraps it in
 * UserEntity, and putAll writes each entity with insertOrUpdate.
 */
package com.obvivia.kmpozonelayer.domain.user.cache

import com.obvivia.kmpozonelayer.infrastructure.cache.DiskCache
import com.obvivia.kmpozonelayer.infrastructure.db.AppDatabase

class UserDiskCache(
    private val database: AppDatabase
) : DiskCache<String, UserEntity> {
    override suspend fun get(key: String): UserEntity? {
        // executeAsOneOrNull yields null when no row matches, so a miss returns null rather than
        // throwing.
        return database.dBUserEntityQueries.selectUserInfo(key).executeAsOneOrNull()?.let {
            UserEntity(it)
        }
    }

    override suspend fun putAll(dataMap: Map<String, UserEntity>) {
        // The map key is not used; the stored row is built entirely from the entity via
        // toDBUserEntity.
        dataMap.forEach { (_, userEntity) ->
            database.dBUserEntityQueries.insertOrUpdate(userEntity.toDBUserEntity())
        }
    }
}
