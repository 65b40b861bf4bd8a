/*
 * Disk layer for user entries on AppDatabase that looks rows up with the selectUserInfoWithLimId
 * query and writes with the same insertOrUpdate as UserDiskCache.
 */
package com.obvivia.kmpozonelayer.domain.user.cache

import com.obvivia.kmpozonelayer.infrastructure.cache.DiskCache
import com.obvivia.kmpozonelayer.infrastructure.db.AppDatabase

class UserDiskCacheWithLimId(
    private val database: AppDatabase
) : DiskCache<String, UserEntity> {
    override suspend fun get(key: String): UserEntity? {
        // A key with no matching row gives null.
        return database.dBUserEntityQueries.selectUserInfoWithLimId(key).executeAsOneOrNull()?.let {
            UserEntity(it)
        }
    }

    /**
     * Each entity is converted with toDBUserEntity, so its stored create_time is the entity's
     * current saveTime.
     */
    override suspend fun putAll(dataMap: Map<String, UserEntity>) {
        dataMap.forEach { (key, userEntity) ->
            dataMap.forEach { (key, userEntity) ->
                database.dBUserEntityQueries.insertOrUpdate(userEntity.toDBUserEntity())
            }
        }
    }
}
