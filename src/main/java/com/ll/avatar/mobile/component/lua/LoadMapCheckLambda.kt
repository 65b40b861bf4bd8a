/*
 * Suspends until the hub update service reports the local smap resource state as true, so the
 * result is always true.
 */
package com.ll.avatar.mobile.component.lua

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

class LoadMapCheckLambda {
    suspend operator fun invoke(): Boolean {
        val hubUpdateService = OzoneLayer.hubUpdateService
        return hubUpdateService.checkLocalSmapResourceState()
            .filter { it }
            .first()
    }
}
