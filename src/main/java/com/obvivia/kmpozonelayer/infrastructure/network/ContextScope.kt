/*
 * Shared background scope; its SupervisorJob stops one failed child from cancelling the others.
 */
package com.obvivia.kmpozonelayer.infrastructure.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val contextScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
