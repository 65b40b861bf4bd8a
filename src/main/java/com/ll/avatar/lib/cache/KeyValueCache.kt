/*
 * A cache that resolves each key from memory, then disk, then a network fetcher, and pushes every
 * value it finds or stores to that key's LiveData, if one exists. getLiveData hands out a per-key
 * LiveData and starts load in the background. load and loadAll try the local tiers first and send
 * misses to networkFetch. networkFetch gathers keys into a pending set under one mutex and runs
 * fetcher calls one at a time under a second mutex, saving results to memory right away and to
 * disk asynchronously. Expiry compares each object's saveTime with expireMilliSeconds in isValid.
 */
package com.ll.avatar.lib.cache

import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ll.avatar.lib.cache.FetchMode.EAGERLY
import com.ll.avatar.lib.cache.FetchMode.LAZY
import com.ll.avatar.lib.cache.FetchMode.REMOTE
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.performance.readTraceId
import com.ll.avatar.performance.withChildTrace
import com.ll.avatar.performance.withTraceContext
import com.ll.avatar.performance.utils.SentryTracer
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class KeyValueCache<K, T : CacheObject>(
    /**
     * 超时时间 默认0
     */
    protected val expireMilliSeconds: Long = 0L,

    /**
     * 协程作用域
     *
     */
    protected val coroutineScope: CoroutineScope = GlobalScope,

    /**
     * 内存缓存实例 默认为 [LruMemoryCache]
     */
    protected val memoryCache: MemoryCache<K,T> = LruMemoryCache(),

    /**
     * 磁盘缓存实例 默认为null
     */
    protected var diskCache: DiskCache<K, T>? = null,

    /**
     * 远程数据加载回调
     */
    protected val networkFetcher: NetworkFetcher<K, T>? = null,
) {
    /**
     * Prefix for log tags and trace names; subclasses may override it.
     */
    open val TAG = "KeyValueCache"
    private val CACHE_OP = "cache.load"
    private val CACHE_MEMORY_OP = "cache.memory"
    private val CACHE_DISK_OP = "cache.disk"
    private val CACHE_NETWORK_OP = "cache.network"

    /**
     * Holds one CacheLiveData per key, so saveMemory and getFromMemory can post values to
     * observers; an entry leaves the map through the callback given when it was created.
     */
    private val mCacheDataMap = ConcurrentHashMap<K, CacheLiveData<T>>()
    /**
     * These counters only feed debug log messages.
     */
    private var mReqCount = 0
    private var mMemHit = 0
    private var mDiskHit = 0

    /**
     * Holds keys waiting for a network fetch; it is read and changed only inside mPendingMutex.
     */
    private val mPendingReqSet = mutableSetOf<K>()

    private val mPendingMutex = Mutex()
    /**
     * Lets only one fetcher call run at a time.
     */
    private val mFetcherMutex = Mutex()

    fun getLiveData(
        key: K,
        fetchMode: FetchMode = EAGERLY
    ): LiveData<T> {
        // The LiveData is registered before load starts, so a value posted by load reaches it.
        val liveData = getOrCreateCacheData(key)
        // Runs in coroutineScope, which is GlobalScope by default, so the load outlives the
        // caller.
        coroutineScope.launch(Dispatchers.IO) {
            load(key, fetchMode)
        }
        return liveData
    }

    suspend fun load(
        key: K,
        fetchMode: FetchMode = EAGERLY
    ): T? {
        return withTraceContext("$TAG-Load", CACHE_OP, coroutineContext) {
            var mem: T? = null
            return@withTraceContext try {
                LoggerUtil.debug(TAG, "load >>> key=$key, fetchMode=$fetchMode")
                // REMOTE skips memory and disk and is not counted as a request.
                if (fetchMode != REMOTE) {
                    mReqCount++
                    //1、get from memory
                    mem = getFromMemory(key)
                    //2、get from disk
                    if (mem == null) mem = getFromDisk(key)
                }
                //3、get from net
                withChildTrace(CACHE_NETWORK_OP, "$TAG networkFetch. fetchMode=${fetchMode}") {
                    // With LAZY, networkFetch only queues the key and returns null, so a local
                    // miss gives null here. The key is fetched by a later non-LAZY call.
                    if (mem == null) mem = networkFetch(listOf(key), fetchMode)?.get(key)
                }
                mem
            } catch (exception: Exception) {
                // networkFetch rethrows fetcher exceptions; catching them here returns whatever a
                // local tier found, or null.
                LoggerUtil.error(TAG, "fetch >>> error!", exception)
                //注意：该异常由更早调用的异常抛出，这一层必须捕获，不再继续向外抛异常!!
                mem
            }
        }
    }

    suspend fun loadAll(
        keys: List<K>,
        fetchMode: FetchMode = EAGERLY
    ): Map<K, T>? {
        return withTraceContext("$TAG-LoadAll", CACHE_OP, coroutineContext) {
            val resultMap = mutableMapOf<K, T>()
            val reqConfigList = mutableListOf<K>()
            if (fetchMode == REMOTE) {
                reqConfigList.addAll(keys)
            } else {
                for (key in keys) {
                    // Each key has its own try, so a local failure only moves that key to the
                    // network list.
                    try {
                        mReqCount++
                        var mem: T? = null
                        LoggerUtil.debug(TAG, "load >>> key=$key, fetchMode=$fetchMode")

                        //1、get from memory
                        mem = getFromMemory(key)

                        //2、get from disk
                        if (mem == null) mem = getFromDisk(key)
                        if (mem != null) {
                            resultMap[key] = mem
                        } else {
                            //3、待下一次网路加载
                            reqConfigList.add(key)
                        }
                    } catch (exception: Exception) {
                        LoggerUtil.error(TAG, "loadAll >>> error!", exception)
                        //该异常由更早调用的异常抛出，这一层捕获记录
                        reqConfigList.add(key)
                    }
                }
            }
            //将待下一次网络加载的key加入列表进行加载
            if (reqConfigList.isNotEmpty()) {
                try {
                    withChildTrace(CACHE_NETWORK_OP, "$TAG networkFetch. fetchMode=${fetchMode}") {
                        // All misses go in one batch, e.g. keys [a, b, c] with a in memory gives
                        // networkFetch([b, c]).
                        val resultConfigs = networkFetch(reqConfigList, fetchMode)
                        resultConfigs?.let { resultMap.putAll(it) }
                    }
                } catch (exception: Exception) {
                    LoggerUtil.error(TAG, "loadAll >>> error!", exception)
                }
            }
            // Keys the fetcher did not return are left out of the map.
            resultMap
        }
    }

    /**
     * Every value gets saveTime set to now. Memory is updated only for keys already held there and
     * not expired, while disk always receives the whole map. Example: with 60000 ms expiry, a
     * memory copy saved 70 s ago is not replaced, but disk still gets the new value.
     */
    fun updateCache(map: Map<K, T>) {
        //update memory
        for (key in map.keys) {
            val obj = map[key]
            if (obj != null) {
                obj.saveTime = System.currentTimeMillis()
                val memT = memoryCache.get(key)
                if (memT != null && isValid(memT)) {
                    saveMemory(key, obj)
                    LoggerUtil.debug(TAG, "updateCache >>> key=$key")
                }
            }
        }
        //update disk
        saveDisk(map)
    }

    private fun isValid(cacheObject: T): Boolean {
        // A non-positive expiry means values never expire. Example: saveTime 1000 with expiry 500
        // is valid at 1400 and expired at 1500, because the comparison is strict.
        return (expireMilliSeconds <= 0L) || (cacheObject.saveTime + expireMilliSeconds) > System.currentTimeMillis()
    }

    internal suspend fun getFromMemory(key: K): T? {
        return withChildTrace(CACHE_MEMORY_OP, "$TAG getFromMemory. key=$key") {
            val mem = memoryCache.get(key)
            if (mem != null && isValid(mem)) {
                mMemHit++
                mCacheDataMap[key]?.postValue(mem)
                LoggerUtil.debug(
                    TAG,
                    "load >>> key=$key, getFromMemory success. reqCount=$mReqCount, memHit=$mMemHit"
                )
                return@withChildTrace mem
            }
            return@withChildTrace null
        }
    }

    internal suspend fun getFromDisk(key: K): T? {
        return withChildTrace(CACHE_DISK_OP, "$TAG getFromDisk. key=$key", dispatcher = Dispatchers.IO) {
            val disk = diskCache?.get(key)
            if (disk != null && isValid(disk)) {
                mDiskHit++
                saveMemory(key, disk)
                LoggerUtil.debug(
                    TAG,
                    "load >>> key=$key, getFromDisk success. reqCount=$mReqCount, diskHit=$mDiskHit"
                )
                return@withChildTrace disk
            }
            return@withChildTrace null
        }
    }


    internal suspend fun networkFetch(
        keys: List<K>,
        fetchMode: FetchMode = LAZY
    ): Map<K, T>? {
        var actor: List<K>? = null

        mPendingMutex.withLock {
            //加入等待列表
            mPendingReqSet.addAll(keys)

            when (fetchMode) {
                // LAZY only queues the keys; actor stays null, so the method returns null.
                LAZY -> {}
                else -> {
                    //快速请求或者独占请求 立即加载行为
                    actor = mPendingReqSet.toList()
                    mPendingReqSet.clear()
                }
            }
        }

        // Returns null when nothing was drained.
        val reqList = actor ?: return null
        val resultMap = ArrayMap<K, T>()

        //加载行为互斥，多个触发点只有第一个触发点负责网络加载
        mFetcherMutex.withLock {
            try {
                LoggerUtil.info("$TAG >>> networkFetch load. reqList=${reqList}")

                //1、get from net
                val result = networkFetcher?.load(reqList)

                // On a failed result, the trace is stopped with the error and nothing is cached.
                if (result?.isFailure == true) {
                    LoggerUtil.error("$TAG >>> fetch getFromNetwork error!", result.exceptionOrNull())
                    val traceId = coroutineContext.readTraceId()
                    traceId?.let {
                        SentryTracer.stopTracing(
                            traceId,
                            result.exceptionOrNull(),
                            coroutineContext
                        )
                    }
                    return null
                }

                val map = result?.getOrNull()
                if (map != null) {
                    LoggerUtil.info(
                        "$TAG >>> networkFetch load return. result.size=${map.size}"
                    )
                    for (entry in map.entries) {
                        // Expiry for fetched values counts from the moment of arrival.
                        entry.value.saveTime = System.currentTimeMillis()
                        //save memory
                        saveMemory(entry.key, entry.value)
                        // The result holds every key the fetcher returned, which may include keys
                        // queued by other callers.
                        resultMap[entry.key] = entry.value
                    }
                    //save disk
                    saveDisk(map)
                }
                LoggerUtil.info("$TAG >>> networkFetch end. resultMap.size=${resultMap.size}")
            } catch (e: Exception) {
                LoggerUtil.error("$TAG >>> networkFetch error!", e)
                // The exception is rethrown so load and loadAll can log it and fall back.
                throw e
            }
        }
        return resultMap
    }

    private fun saveMemory(key: K, value: T) {
        memoryCache.put(key, value)
        mCacheDataMap[key]?.postValue(value)
    }

    private fun saveDisk(map: Map<K, T>): Job {
        // Fire-and-forget: no caller here waits on the returned Job.
        return coroutineScope.launch(Dispatchers.IO) {
            // Does nothing when diskCache is null.
            diskCache?.putAll(map)
        }
    }


    private fun getOrCreateCacheData(key: K): MutableLiveData<T> {
        // The new instance is captured so the removal callback uses remove(key, it). This deletes
        // only this exact instance, never a newer LiveData later stored under the same key.
        var created: CacheLiveData<T>? = null
        return mCacheDataMap[key] ?: CacheLiveData<T> {
            created?.let { mCacheDataMap.remove(key, it) }
            LoggerUtil.debug(
                TAG, "LiveData removed from cache map. key=$key, CacheDataSize=${mCacheDataMap.size}"
            )
        }.also {
            created = it
            mCacheDataMap[key] = it
            LoggerUtil.debug(
                TAG, "LiveData create into cache map. key=$key, CacheDataSize=${mCacheDataMap.size}"
            )
        }
    }

}
