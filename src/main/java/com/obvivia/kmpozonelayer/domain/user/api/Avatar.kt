/*
 * Serializable model holding Depict key/value entries and plain dress strings.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import kotlinx.serialization.Serializable

@Serializable
data class Avatar(
    val depict_list: List<Depict>,
    val dress_list: List<String>
)
