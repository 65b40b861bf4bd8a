/*
 * Serves values by key from three tiers: memory first, then disk, then a network fetcher. Hits and
 * fetched values are written to memory right away and to disk in a background job. Each key can
 * have a StateFlow, which receives every value written to or read from memory for that key.
 * Network requests are batched: a LAZY fetch only queues its keys, and the next non-LAZY fetch
 * sends every queued key in one fetcher call. Entries older than expireMilliSeconds are treated as
 * misses.
 */
package com.obvivia.kmpozonelayer.infrastructure.cache

import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import io.ktor.util.collections.ConcurrentMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlin.coroutines.coroutineContext

/**
 * An expireMilliSeconds of zero or less makes every entry valid forever; background work (getFlow
 * loads, disk writes) runs in coroutineScope.
 */
abstract class KeyValueCache<K : Any, T : CacheObject>(
    protected val expireMilliSeconds: Long = 0,
    protected val coroutineScope: CoroutineScope = GlobalScope,
    protected val memoryCache: MemoryCache<K, T> = LruMemoryCache(),
    protected var diskCache: DiskCache<K, T>? = null,
    protected val networkFetcher: NetworkFetcher<K, T>? = null
) {
    open val TAG = KeyValueCache::class.simpleName?:"KeyValueCache"

    private val CACHE_OP = "cache.load"
    private val CACHE_MEMORY_OP = "cache.memory"
    private val CACHE_DISK_OP = "cache.disk"
    private val CACHE_NETWORK_OP = "cache.network"

    /**
     * Flows are created only through getFlow; memory reads and writes emit only to flows that
     * already exist.
     */
    private val mCacheFlowMap = ConcurrentMap<K, MutableStateFlow<T?>>()
    /**
     * Holds keys queued by LAZY fetches until a non-LAZY networkFetch drains them; guarded by
     * mPendingMutex.
     */
    private val mPendingReqSet = mutableSetOf<K>()
    private val mPendingMutex = kotlinx.coroutines.sync.Mutex()
    private val mFetcherMutex = kotlinx.coroutines.sync.Mutex()

    /**
     * These counters only feed the debug log lines.
     */
    private var mReqCount = 0
    private var mMemHit = 0
    private var mDiskHit = 0

    /**
     * Returns at once with the key's flow, which starts at null for a new key; the background load
     * publishes its result through the emits in getFromMemory and saveMemory.
     */
    fun getFlow(key: K, fetchMode : FetchMode = FetchMode.EAGERLY): StateFlow<T?> {
        val flow = getOrCreateCacheFlow(key)
        coroutineScope.launch(Dispatchers.IO) {
            load(key, fetchMode)
        }
        return flow
    }

    /**
     * Unlike getFromMemory, this skips the expiry check, the hit counters and the flow emit.
     */
    fun loadFromMemoryCache(key: K): T? {
        return memoryCache.get(key)
    }

    /**
     * REMOTE skips memory and disk. Any exception is logged and turned into null. A LAZY miss
     * returns null and leaves the key queued.
     */
    suspend fun load(key: K, fetchMode: FetchMode = FetchMode.EAGERLY): T? {
        try {
            KotLog.d(TAG, "load >>> key=$key, fetchMode=$fetchMode")
            var result: T? = null
            if (fetchMode != FetchMode.REMOTE) {
                mReqCount += 1
                result = getFromMemory(key)
                if (result == null) {
                    result = getFromDisk(key)
                }
            }
            if (result != null) return result
            val networkResult = networkFetch(listOf(key), fetchMode)
            return networkResult?.get(key)
        } catch (error: Exception) {
            KotLog.e(TAG, "fetch >>> error!", error)
        }
        return null
    }

    suspend fun loadAll(keys: List<K>, fetchMode: FetchMode = FetchMode.EAGERLY): Map<K, T> {
        // Runs in the caller's own coroutine context.
        return withContext(coroutineContext) {
            val cacheResult = mutableMapOf<K, T>()
            val noCacheKeys = arrayListOf<K>()
            if (fetchMode == FetchMode.REMOTE) {
                noCacheKeys.addAll(keys)
            } else {
                for (key in keys) {
                    var result: T? = null
                    try {
                        mReqCount += 1
                        KotLog.d(TAG, "load >>> key=$key, fetchMode=$fetchMode")
                        result = getFromMemory(key)
                        if (result == null) result = getFromDisk(key)
                    } catch (error: Exception) {
                        result = null
                        KotLog.e(TAG, "loadAll >>> error!", error)
                    }
                    if (result != null) {
                        cacheResult[key] = result
                    } else {
                        noCacheKeys.add(key)
                    }
                }
            }
            // Every key was a valid cache hit, so no network call is made.
            if (noCacheKeys.isEmpty()) {
                return@withContext cacheResult
            }
            try {
                // One batched call for all misses. It can also return keys queued earlier by LAZY
                // calls, and putAll adds those to the result too.
                val networkResult = networkFetch(noCacheKeys, fetchMode)
                if (networkResult != null) {
                    cacheResult.putAll(networkResult)
                }
            } catch (error: Exception) {
                KotLog.e(TAG, "loadAll >>> error!", error)
            }
            return@withContext cacheResult
        }
    }

    /**
     * Stamping saveTime restarts each entry's expiry from now before the memory write; the disk
     * write covers the whole map in the background.
     */
    fun updateCache(map: Map<K, T>) {
        for (key in map.keys) {
            val rt = map[key]
            if (rt != null) {
                rt.saveTime = Clock.System.now().toEpochMilliseconds()
                saveMemory(key, rt)
            }
        }
        saveDisk(map)
    }

    fun updateCache(key: K, value: T) {
        val saveMap = mapOf(key to value)
        updateCache(saveMap)
    }


    internal suspend fun getFromMemory(key: K): T? = withContext(coroutineContext) {
        val mt = memoryCache.get(key)
        if (mt != null && isValid(mt)) {
            mMemHit += 1
            val flow = mCacheFlowMap[key]
            flow?.tryEmit(mt)
            KotLog.d(TAG, "load >>> key=$key, getFromMemory success. reqCount=$mReqCount, memHit=$mMemHit")
            return@withContext mt
        }
        return@withContext null
    }

    /**
     * A disk error counts as a miss; a valid disk hit is copied into memory, which also updates
     * the key's flow.
     */
    internal suspend fun getFromDisk(key: K): T? = withContext(Dispatchers.Default) {
        val t = try {
            diskCache?.get(key)
        } catch (error: Exception) {
            null
        }
        if (t != null && isValid(t)) {
            mDiskHit += 1
            saveMemory(key, t)
            KotLog.d(TAG, "load >>> key=$key, getFromDisk success. reqCount=$mReqCount, diskHit=$mDiskHit")
            return@withContext t
        }
        return@withContext null
    }

    internal suspend fun networkFetch(keys: List<K>, fetchMode: FetchMode = FetchMode.LAZY): Map<K, T>? {
        try {
            var reqList = listOf<K>()
            mPendingMutex.withLock {
                mPendingReqSet.addAll(keys)
                // After queuing its keys, a LAZY call returns null without sending a request.
                if (fetchMode == FetchMode.LAZY) {
                    return null
                }
                // Snapshotting and clearing inside the lock means each queued key goes to exactly
                // one fetch.
                reqList = mPendingReqSet.toList()
                mPendingReqSet.clear()
            }
            val resultMap = hashMapOf<K, T>()
            // Only one fetcher call runs at a time; with no fetcher set, result is null and an
            // empty map is returned.
            mFetcherMutex.withLock {
                KotLog.i(TAG, ">>> networkFetch load. reqList=${reqList}")
                val result = networkFetcher?.load(reqList)
                // A failed fetch returns null after logging.
                if (result?.isFailure == true) {
                    KotLog.e(TAG, ">>> fetch getFromNetwork error!", result.exceptionOrNull())
                    return null
                }
                val loadResult = result?.getOrNull()
                if (loadResult != null) {
                    KotLog.i(TAG, ">>> networkFetch load return. result.size=${loadResult.size}")
                    for (lKey in loadResult.keys) {
                        val lVal = loadResult[lKey]!!
                        // Stamped before saving, so the expiry of fetched values counts from
                        // arrival.
                        lVal.saveTime = Clock.System.now().toEpochMilliseconds()
                        saveMemory(lKey, lVal)
                        resultMap[lKey] = lVal
                    }
                    saveDisk(loadResult)
                }
                KotLog.i(TAG, ">>> networkFetch end. resultMap.size=${resultMap.size}")
            }
            return resultMap
        } catch (error: Exception) {
            KotLog.e(TAG, ">>> networkFetch error!", error)
            // Rethrown, so load and loadAll catch it and log it again.
            throw error
        }
    }

    private fun saveMemory(key: K, value: T) {
        memoryCache.put(key, value)
        val flow = mCacheFlowMap[key]
        flow?.tryEmit(value)
    }

    /**
     * Fire-and-forget: callers do not wait for the returned job, and disk errors are dropped.
     */
    private fun saveDisk(map: Map<K, T>): Job {
        return coroutineScope.launch(Dispatchers.IO) {
            try {
                diskCache?.putAll(map)
            } catch (error: Exception) {
                // put disk error, ignore this error
            }
        }
    }

    private fun isValid(value: T): Boolean {
        // Example: with expireMilliSeconds 60000 and saveTime 1000, the entry stays valid while
        // now is below 61000.
        return expireMilliSeconds <= 0 || value.saveTime + expireMilliSeconds > Clock.System.now().toEpochMilliseconds()
    }

    private fun getOrCreateCacheFlow(key: K): MutableStateFlow<T?> {
        var flow = mCacheFlowMap[key]
        if (flow == null) {
            // computeIfAbsent makes racing callers share a single flow; the read above avoids it
            // when the flow already exists.
            flow = mCacheFlowMap.computeIfAbsent(key) { MutableStateFlow(null) }
            KotLog.d(TAG, "StateFlow create into cache map. key=${key}, CacheFlowSize=${mCacheFlowMap.size}")
        }
        return flow
    }

}
