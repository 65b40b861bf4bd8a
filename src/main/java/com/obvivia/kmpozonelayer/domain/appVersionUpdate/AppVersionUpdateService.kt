/*
 * Declares the version-update check; both arguments are optional and default to null.
 */
package com.obvivia.kmpozonelayer.domain.appVersionUpdate

import com.obvivia.kmpozonelayer.domain.config.api.VersionUpdateInfo
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult

interface AppVersionUpdateService {
    suspend fun checkVersionUpdate(
        os: String? = null, appVersion: String? = null
    ): FetchResult<VersionUpdateInfo>
}
