/*
 * Picks the view model factory for a lazily produced owner, and calls the owner producer again on
 * each invocation.
 */
package com.ll.avatar.mobile.ui.userpage

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val ownerProducer: () -> Any?, private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // If the owner is null or lacks a default factory, the fragment's own default factory is
        // used instead.
        val ownerFactory = (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        if(ownerFactory != null) return ownerFactory
        return fragment.defaultViewModelProviderFactory
    }
}
