/*
 * Supplies a ViewModel factory lazily: each invoke asks ownerProducer for the owner and uses that
 * owner's default factory.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

/**
 * Поставщик фабрики ViewModel для SquadPanelFragment
 */
class SquadPanelFactoryProducer(
    private val ownerProducer: () -> Any,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // as? yields null for an owner that does not implement HasDefaultViewModelProviderFactory,
        // so the fragment's default factory is returned instead of throwing.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
