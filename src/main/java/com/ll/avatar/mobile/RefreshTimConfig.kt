/*
 * Asks the instance from LLTIMModuleLocator to refresh its configuration.
 */
package com.ll.avatar.mobile

import com.ll.imlibrary.LLTIMModuleLocator

internal suspend fun refreshTimConfig() {
    LLTIMModuleLocator.get().refreshConfig()
}
