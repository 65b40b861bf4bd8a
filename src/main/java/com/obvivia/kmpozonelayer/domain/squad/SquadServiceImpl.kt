package com.obvivia.kmpozonelayer.domain.squad

/**
 * Built once, in the enum's declaration order.
 */
val squadSubTopics = SquadSubscription.values().map { it.lowerName }
/**
 * Kotlin's lowercase() is locale-invariant.
 */
val Enum<*>.lowerName: String
    get() = name.lowercase()
