/*
 * Pairs an ordered list of tutorial pages with a version string.
 */
package com.ll.avatar.mobile.squad.cache

data class TutorialListData(
    val pages: List<GameTutorialModel>,
    val version: String,
)
