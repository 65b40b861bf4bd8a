/*
 * Picks a ViewModel factory for the owner produced on each call. It uses the owner's own default
 * factory when the owner offers one, and otherwise the fragment's default factory.
 */
package com.ll.avatar.imui.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerFactorySupplier2(
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()

        // An owner that does not implement HasDefaultViewModelProviderFactory falls back to the
        // fragment's factory.
        val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory

        return factory
    }
}
