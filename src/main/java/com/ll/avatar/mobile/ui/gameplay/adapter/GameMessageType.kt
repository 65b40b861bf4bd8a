/*
 * Maps integer codes to chat message kinds; parseValue falls back to NPC for any unknown code.
 */
package com.ll.avatar.mobile.ui.gameplay.adapter

enum class GameMessageType(val value: Int) {
  SYSTEM(1), NPC(2), OTHERS(3), ME(4);

  companion object {
    fun parseValue(value: Int): GameMessageType {
      for (v in values()) {
        if (v.value == value) {
          return v
        }
      }

      return NPC
    }
  }
}
