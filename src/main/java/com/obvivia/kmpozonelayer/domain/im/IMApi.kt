/*
 * Sealed root that groups instant-messaging request descriptions under the shared DataApi
 * contract.
 */
package com.obvivia.kmpozonelayer.domain.im

import com.obvivia.kmpozonelayer.infrastructure.network.DataApi

sealed class IMApi : DataApi
