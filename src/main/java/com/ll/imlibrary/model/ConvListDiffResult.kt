/*
 * Three optional conversation lists (deprecated, current and to-be-visible), each defaulting to
 * null.
 */
package com.ll.imlibrary.model

import com.ll.imlibrary.db.entity.IMConversation

data class ConvListDiffResult(
    val deprecatedList: List<IMConversation>? = null,
    val convList: List<IMConversation>? = null,
    val toVisibleConvList: List<IMConversation>? = null
)
