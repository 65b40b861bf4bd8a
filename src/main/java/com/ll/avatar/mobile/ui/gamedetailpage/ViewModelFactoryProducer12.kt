/*
 * Each call asks ownerProducer for an owner and returns that owner's default ViewModel factory, or
 * the fragment's default factory when the owner has none.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer12(private val ownerProducer: () -> Any, private val fragment: Fragment) :
    () -> ViewModelProvider.Factory by {
        (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
