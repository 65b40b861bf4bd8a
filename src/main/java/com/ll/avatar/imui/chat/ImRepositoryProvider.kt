package com.ll.avatar.imui.chat

import com.ll.imlibrary.LLTIMModuleLocator
import com.ll.imlibrary.repository.IMRepository

/**
 * Provides the [IMRepository] from the [LLTIMModuleLocator].
 */
internal object ImRepositoryProvider {
    /**
     * Looks up the locator on each call instead of caching the repository.
     */
    operator fun invoke(): IMRepository = LLTIMModuleLocator.get().imRepository
}
