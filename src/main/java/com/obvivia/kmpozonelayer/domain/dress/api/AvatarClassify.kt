/*
 * Describes one avatar classification entry, decoded with kotlinx.serialization, covering its
 * identity, parent link, ordering, icons and color-editing options.
 */
package com.obvivia.kmpozonelayer.domain.dress.api

import kotlinx.serialization.Serializable

/**
 * Property names serve unchanged as the serialized keys, and no field has a default, so decoding
 * fails when any key is missing.
 */
@Serializable
data class AvatarClassify(
    val avatar_allow_take_off:Boolean,
    val avatar_switching_action_id: String,
    val color_modifiable: Boolean,
    val color_modify_meta: String,
    val color_panel_kind: Int,
    val create_at: String,
    val icon_id: String,
    val icon_url: String,
    val id: String,
    val kind: Int,
    val name: String,
    val order: Int,
    val parent_id: String,
    val raw_json_config: String,
    val selected_icon_id: String,
    val selected_icon_url: String,
    val update_at: String,
    val single_color_list:List<String>,
    val double_color_list:List<String>,
    val color_pos_list:List<String>,
)
