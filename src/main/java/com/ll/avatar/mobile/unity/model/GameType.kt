/*
 * Defines game types with integer codes. parseValue turns a null or unknown code, such as 7, into
 * Game.
 */
package com.ll.avatar.mobile.unity.model

enum class GameType(val value: Int) {
  Game(value = 0),
  LocalMap(value = 1);

  companion object {
    fun parseValue(value: Int?): GameType {
      return when (value) {
        Game.value -> Game
        LocalMap.value -> LocalMap
        else -> Game
      }
    }
  }
}
