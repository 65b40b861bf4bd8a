/*
 * Tests KeyValueCache against a Fetcher that records every batch of keys it is asked for. A value
 * is fetched once and served from memory until its saveTime is older than the expiry; lazy keys
 * wait and travel with the next eager load; a failed fetch caches nothing, so every load asks
 * again.
 */
package com.ll.avatar.lib

import android.app.Application
import com.ll.avatar.lib.cache.CacheObject
import com.ll.avatar.lib.cache.FetchMode
import com.ll.avatar.lib.cache.KeyValueCache
import com.ll.avatar.lib.cache.NetworkFetcher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class KeyValueCacheTest {
    /**
     * saveTime is a var so the test can age a cached entry by hand.
     */
    data class Item(val value: String, override var saveTime: Long = 0L) : CacheObject

    /** Answers each key with "v<key>" and records every batch it is asked for. */
    class Fetcher(private val fail: Boolean = false) : NetworkFetcher<String, Item> {
        /**
         * The number of batches is the number of network calls the cache made.
         */
        val batches = mutableListOf<List<String>>()
        override suspend fun load(keys: List<String>): Result<Map<String, Item>> {
            batches += keys
            // With fail set, every batch fails as a whole and no key gets a value.
            return if (fail) Result.failure(IllegalStateException("offline")) else Result.success(keys.associateWith { Item("v$it") })
        }
    }

    /**
     * Binds the cache's type parameters and passes the expiry and fetcher through.
     */
    class Cache(expire: Long, fetcher: Fetcher) : KeyValueCache<String, Item>(expireMilliSeconds = expire, networkFetcher = fetcher)

    @Test
    fun fetchesOnceThenServesFromMemoryUntilExpired() = runBlocking {
        val fetcher = Fetcher()
        /**
         * 60_000 ms is a one-minute expiry; the aging below moves saveTime back two minutes, past
         * it.
         */
        val cache = Cache(expire = 60_000, fetcher = fetcher)
        assertEquals("va", cache.load("a")?.value)
        val cached = cache.load("a")!!
        assertEquals(1, fetcher.batches.size)

        cached.saveTime -= 120_000 // older than the expiry: the next load goes to the network again
        assertEquals("va", cache.load("a")?.value)
        assertEquals(2, fetcher.batches.size)
    }

    @Test
    fun lazyKeysWaitForTheNextEagerLoad() = runBlocking {
        val fetcher = Fetcher()
        val cache = Cache(expire = 0, fetcher = fetcher)
        // A lazy load returns null at once and makes no fetch.
        assertNull(cache.load("a", FetchMode.LAZY))
        assertEquals(0, fetcher.batches.size)

        val all = cache.loadAll(listOf("b"))!!
        // One batch carries both the waiting "a" and the eagerly asked "b"; the keys are sorted
        // because their order is not asserted.
        assertEquals(listOf("a", "b"), fetcher.batches.single().sorted())
        assertEquals("vb", all["b"]?.value)
        assertEquals("va", cache.load("a")?.value) // "a" came with that batch into memory
        assertEquals(1, fetcher.batches.size)
    }

    @Test
    fun failedFetchCachesNothing() = runBlocking {
        val fetcher = Fetcher(fail = true)
        val cache = Cache(expire = 0, fetcher = fetcher)
        // Each load fetches again after a failure, hence two batches for two loads.
        assertNull(cache.load("a"))
        assertNull(cache.load("a"))
        assertEquals(2, fetcher.batches.size)
    }
}
