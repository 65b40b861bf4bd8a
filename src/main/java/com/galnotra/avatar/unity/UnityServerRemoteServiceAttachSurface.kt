/*
 * Returns a predicate matching SurfaceRecords whose id equals the given id.
 */
package com.galnotra.avatar.unity

import com.galnotra.avatar.unity.models.SurfaceRecord

private fun UnityServer.attachSurfaceMatcher(id: String): (SurfaceRecord) -> Boolean = {
    it.id == id
}
