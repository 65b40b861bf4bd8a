/*
 * Sealed DataApi base, so red badge requests are declared only in this package and module.
 */
package com.obvivia.kmpozonelayer.domain.redbadge.api

import com.obvivia.kmpozonelayer.infrastructure.network.DataApi

sealed class RedBadgeApi : DataApi
