/*
 * A ViewModelStoreOwner bound to one conversation key, so chat view models last as long as this
 * object instead of a fragment or activity.
 */
package com.ll.avatar.imui.chat.provider

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.ll.imlibrary.db.entity.ConvUniqueKey

/**
 * ===============
 * Description :自定义ViewModelStoreOwner
 * ===============
 */
class ChatViewModelStoreOwner(val convUniqueKey: ConvUniqueKey) : ViewModelStoreOwner {

    private val mStore = ViewModelStore()

    override val viewModelStore: ViewModelStore = mStore
}
