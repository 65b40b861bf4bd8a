/*
 * Keeps one tutorial cache, context and coroutine scope, all set together by setup; until setup
 * runs, every call does nothing or returns null. preload loads a game's tutorial entity in remote
 * mode, then hands it to preloadTutorialImage. That method fetches each page image through Coil
 * and records each bitmap's width and height. Once every page has been measured, it writes the
 * entity back into the cache with the sized pages. getEntityOrNull reads from the same cache.
 */
package com.ll.avatar.mobile.squad.cache

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.ll.avatar.lib.cache.FetchMode
import com.ll.avatar.lib.utils.LoggerUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object GameTutorialCacheManager {
    var gameTutorialCache: GameTutorialCache? = null
    var context: Context? = null
    var coroutineScope: CoroutineScope? = null

    /**
     * Replaces all three fields, so a second call swaps in a new cache built on the new scope.
     */
    fun setup(context: Context, coroutineScope: CoroutineScope) {
        this@GameTutorialCacheManager.gameTutorialCache = GameTutorialCache(coroutineScope)
        this@GameTutorialCacheManager.context = context
        this@GameTutorialCacheManager.coroutineScope = coroutineScope
    }

    /**
     * Returns at once and does the work in the stored scope; if the load yields null, no images
     * are fetched.
     */
    fun preload(gameId: String) {
        coroutineScope?.launch {
            gameTutorialCache?.load(gameId, FetchMode.REMOTE)?.let {
                preloadTutorialImage(gameId, it)
            }
        }
    }

    /**
     * Yields null before setup has run, since the cache is then null.
     */
    suspend fun getEntityOrNull(gameId: String): GameLoadingTutorialEntity? {
        return gameTutorialCache?.load(gameId)
    }

    @Suppress("SwallowedException")
    private fun preloadTutorialImage(
        gameId: String,
        gameLoadingTutorialEntity: GameLoadingTutorialEntity,
    ) {
        coroutineScope?.launch {
            val tutorialModels = mutableListOf<GameTutorialModel>()

            // Iterate over a snapshot of the tutorial list
            val safeList = gameLoadingTutorialEntity.tutorialList.toList()

            // A null context skips that page. Coil's execute suspends, so requests run one after
            // another.
            safeList.forEach { model ->
                Coil.imageLoader(context ?: return@forEach).execute(
                    ImageRequest.Builder(context!!)
                        .listener(
                            object : ImageRequest.Listener {
                                override fun onStart(request: ImageRequest) {
                                }

                                override fun onCancel(request: ImageRequest) {
                                }

                                override fun onError(
                                    request: ImageRequest,
                                    result: ErrorResult
                                ) {
                                }

                                override fun onSuccess(
                                    request: ImageRequest,
                                    result: SuccessResult
                                ) {
                                    val drawable = result.drawable
                                    // Drawables that are not bitmaps add no model, so the page
                                    // count below is never reached.
                                    if (drawable is BitmapDrawable) {
                                        val bitmap = drawable.bitmap
                                        tutorialModels += model.copy(
                                            width = bitmap.width,
                                            height = bitmap.height
                                        )
                                        // The cache is updated only when every page succeeded; for
                                        // example, with 3 pages and 1 failed image, the list stops
                                        // at 2 and the cache is left unchanged.
                                        if (tutorialModels.size == gameLoadingTutorialEntity.tutorialList.size) {
                                            gameTutorialCache?.updateCache(
                                                mapOf(
                                                    gameId to gameLoadingTutorialEntity.copy(
                                                        tutorialList = tutorialModels
                                                    )
                                                ).also {
                                                    // The logged size is the size of the single-entry
                                                    // map, which is 1 here.
                                                    LoggerUtil.debug("preloadTutorialImage success. size=${it.size}")
                                                }
                                            )
                                        }
                                    }
                                }
                            }
                        )
                        .data(model.image)
                        .build()
                )
            }
        }
    }
}
