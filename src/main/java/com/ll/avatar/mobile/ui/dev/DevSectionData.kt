/*
 * Pairs a section title with the ordered list of CellData cells it holds.
 */
package com.ll.avatar.mobile.ui.dev

data class DevSectionData(
    val title: String,
    val list: List<CellData>
)
