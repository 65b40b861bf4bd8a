/*
 * Sealed base for this package's request descriptions, tying them to DataApi.
 */
package com.obvivia.kmpozonelayer.domain.common.api

import com.obvivia.kmpozonelayer.infrastructure.network.DataApi

sealed class CommonApi : DataApi
