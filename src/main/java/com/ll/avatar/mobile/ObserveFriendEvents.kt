/*
 * Feeds the friend event flow into friendEventCollector, suspending for as long as collection
 * lasts.
 */
package com.ll.avatar.mobile

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer

internal suspend fun observeFriendEvents() {
    OzoneLayer.friendService.getFriendEventFlow().collect(friendEventCollector)
}
