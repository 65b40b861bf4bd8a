/*
 * Cache record holding a game's loading tutorial pages, parsed from a JSON string. Its creation
 * time serves as the saveTime that the cache interface reads and writes.
 */
package com.ll.avatar.mobile.squad.cache

import com.google.gson.Gson
import com.ll.avatar.lib.cache.CacheObject
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.splash.server.ServerUtils

data class GameLoadingTutorialEntity(val tutorialList: List<GameTutorialModel>): CacheObject {

    /**
     * Set when the object is built; the saveTime setter overwrites it.
     */
    private var createTime: Long = System.currentTimeMillis()
    override var saveTime: Long
        get() = createTime
        set(value) { createTime = value }

    companion object {
        fun fromString(tourGuide: String?): GameLoadingTutorialEntity? {
            return try {
                val listData = Gson().fromJson(tourGuide, TutorialListData::class.java)
                // A null parse result or missing pages hits `?: return null`, so the whole
                // function returns null. The page list is mutated in place: an image id "abc"
                // becomes resSvr + "?object_id=abc", while an empty id stays "".
                GameLoadingTutorialEntity(listData?.pages?.map {
                    it.image = if (it.image.isNotEmpty()) {
                        ServerUtils.serverConfig.resSvr + "?object_id=" + it.image
                    } else {
                        ""
                    }
                    it
                } ?: return null)
            } catch (e: Exception) {
                // Any parse failure is logged and reported as null, the same as missing pages.
                LoggerUtil.error("tutorialList parse error!", e)
                null
            }
        }
    }
}
