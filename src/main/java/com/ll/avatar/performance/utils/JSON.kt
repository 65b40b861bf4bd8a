package com.ll.avatar.performance.utils

import kotlinx.serialization.json.Json

/**
 * Decodes the JSON of performance issues; fields the models don't name are skipped.
 */
val JSON = Json { ignoreUnknownKeys = true }
