/*
 * Supplies the ViewModelProvider.Factory for a fragment's view models. It first asks the owner
 * returned by ownerProducer for its default factory. If that owner has none, it uses the
 * fragment's own default factory.
 */
package com.ll.avatar.mobile.ui.homepage

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class UserFocusFragmentFactoryProducer constructor(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // ownerProducer runs on each call. The safe cast yields null for an owner that lacks
        // HasDefaultViewModelProviderFactory, and that null selects the fragment fallback.
        return (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
