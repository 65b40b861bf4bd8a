/*
 * Custom message payload for an item notification, tagged with the ItemNotify custom type.
 */
package com.ll.imlibrary.db.entity

import com.ll.imlibrary.model.AVTCustomType

/**
 * Every field has a default, so partial payloads still construct.
 */
@kotlinx.serialization.Serializable
data class ItemNotifyText(
        val userID: String? = null,

        val numberID: Long = 0L,

        val itemID: String? = null,

        val itemName: String? = null,

        val itemQuality: String? = null,

        val itemIconURL: String? = null) : CustomMessageText(AVTCustomType.ItemNotify.value)
