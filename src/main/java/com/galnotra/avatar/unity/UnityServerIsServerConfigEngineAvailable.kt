/*
 * File-private check that a ServerConfigEngine reference is non-null, nothing more.
 */
package com.galnotra.avatar.unity

import com.galnotra.avatar.unity.models.ServerConfigEngine

private fun UnityServer.isServerConfigEngineAvailable(
    serverConfigEngine: ServerConfigEngine?
): Boolean = serverConfigEngine != null
