/*
 * Maps each red badge push kind to its topic string.
 */
package com.obvivia.kmpozonelayer.domain.redbadge

enum class RedBadgePushType(val topic: String) {
    RED_BADGE_CHANGED("red_badge_changed")
}
