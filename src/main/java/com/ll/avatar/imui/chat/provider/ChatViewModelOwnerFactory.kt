/*
 * Hands out one ChatViewModelStoreOwner per conversation key and keeps only the latest one cached;
 * asking for another conversation evicts the old owner and clears its view models.
 */
package com.ll.avatar.imui.chat.provider

import com.ll.imlibrary.db.entity.ConvUniqueKey
import com.ll.imlibrary.model.LIMConvType

/**
 * ===============
 * Description :生产ChatViewModelStoreOwner工厂类
 * ===============
 */

class ChatViewModelOwnerFactory {

    /**
     * With size 1, switching from conversation A to B evicts A, so going back to A creates a new
     * owner with empty view models.
     */
    private val mOwnerCache: ViewModelOwnerCache =
        ViewModelOwnerCache(1)


    private fun genKey(convType: LIMConvType, convId: Long): String {
        return "${convType.value}_${convId}"
    }

    /**
     * Synchronized so two threads asking for the same key cannot both miss and create separate
     * owners.
     */
    @Synchronized
    fun get(convUniqueKey: ConvUniqueKey): ChatViewModelStoreOwner {

        var owner = mOwnerCache[convUniqueKey]
        if (owner == null) {
            owner = ChatViewModelStoreOwner(convUniqueKey)
            mOwnerCache.put(convUniqueKey, owner)
        }

        return owner

    }

}
