/*
 * Serializable record for one avatar classify set, holding its dress ids, dress infos, strings and
 * thumbnails.
 */
package com.obvivia.kmpozonelayer.domain.dress.api

import kotlinx.serialization.Serializable

/**
 * Each property name is also its serialized key, and none has a default, so a payload missing any
 * key fails to decode.
 */
@Serializable
data class AvatarClassifySet(
    val description: String,
    val gender: Int,
    val icon_url: String,
    val id: String,
    val kind: Int,
    val name: String,
    val dress_id_list: List<String>,
    val dress_info_list: List<DressInfo>,
    val string_list: List<StringKV>,
    val thumbnail_url_list: List<String>
)
