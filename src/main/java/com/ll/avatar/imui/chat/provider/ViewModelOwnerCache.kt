/*
 * LRU cache of chat store owners that clears an owner's view models as soon as it leaves the
 * cache.
 */
package com.ll.avatar.imui.chat.provider

import android.util.LruCache
import com.ll.imlibrary.db.entity.ConvUniqueKey

/**
 * ===============
 * Description :ChatViewModelStoreOwner 缓存管理
 * ===============
 */

internal class ViewModelOwnerCache(maxSize: Int) :
    LruCache<ConvUniqueKey, ChatViewModelStoreOwner>(maxSize) {

    /**
     * LruCache calls this on eviction, on explicit remove and when put replaces an existing key;
     * clearing the store runs onCleared on each view model.
     */
    override fun entryRemoved(
        evicted: Boolean,
        key: ConvUniqueKey?,
        oldValue: ChatViewModelStoreOwner?,
        newValue: ChatViewModelStoreOwner?
    ) {
        oldValue?.viewModelStore?.let {
            it.clear()
        }
    }

}
