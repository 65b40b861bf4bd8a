/*
 * Sealed DataApi root for user calls; its subclasses must be declared in this package and module.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.DataApi

sealed class UserApi : DataApi
