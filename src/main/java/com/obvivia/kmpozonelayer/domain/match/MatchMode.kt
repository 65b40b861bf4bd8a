/*
 * Enumerates the three matching work modes a caller can select among.
 */
package com.obvivia.kmpozonelayer.domain.match

// 匹配工作模式
enum class MatchMode {
    NONE,
    SINGLE_MATCH,
    TEAM_MATCH,
}
