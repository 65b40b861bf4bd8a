/*
 * Another file-private non-null test on a ServerConfigEngine, with the same result.
 */
package com.galnotra.avatar.unity

import com.galnotra.avatar.unity.models.ServerConfigEngine

private fun UnityServer.isServerConfigEnginePresent(
    serverConfigEngine: ServerConfigEngine?
): Boolean = serverConfigEngine != null
