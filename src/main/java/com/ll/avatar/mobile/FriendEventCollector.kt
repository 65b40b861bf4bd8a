/*
 * Mirrors friend list changes into the Lua repository. Each added friend goes to inCreaseFriend
 * and each deleted friend to deCreaseFriend. Other event types are ignored.
 */
package com.ll.avatar.mobile

import com.obvivia.kmpozonelayer.domain.friend.FriendAddEvent
import com.obvivia.kmpozonelayer.domain.friend.FriendDeleteEvent
import com.obvivia.kmpozonelayer.domain.friend.FriendEvent
import com.ll.avatar.mobile.component.lua.LuaModule
import kotlinx.coroutines.flow.FlowCollector

internal val friendEventCollector =
    FlowCollector<FriendEvent> { event ->
        when (event) {
            is FriendAddEvent -> {
                // LuaModule.get() is looked up once per friend. An event with an empty list makes
                // no calls.
                event.addedFriends.forEach {
                    LuaModule.get().luaRepository.inCreaseFriend(it)
                }
            }

            is FriendDeleteEvent -> {
                event.deletedFriends.forEach {
                    LuaModule.get().luaRepository.deCreaseFriend(it)
                }
            }

            else -> {}
        }
    }
