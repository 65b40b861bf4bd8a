/*
 * Does the same factory lookup as SquadPanelFactoryProducer: ownerProducer runs on every invoke,
 * so the owner is resolved only when a factory is requested.
 */
package com.ll.avatar.mobile.ui.squad

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

/**
 * Поставщик фабрики ViewModel для SquadPanelFragment (альтернативный вариант)
 */
class SquadPanelFactoryProducerAlt(
    private val ownerProducer: () -> Any,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer()
        // An owner without a default factory falls through to the fragment's own default factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
