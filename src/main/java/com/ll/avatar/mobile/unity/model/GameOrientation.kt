/*
 * Defines game orientation constants, each paired with the integer code that parseValue matches
 * against.
 */
package com.ll.avatar.mobile.unity.model

enum class GameOrientation(val value: Int) {
  Default(value = 0),
  Portrait(value = 1),
  Landscape(value = 2),
  Sensor(value = 3),
  ;

  companion object {
    /**
     * A null code or any code not listed, such as 5, falls back to Landscape, not Default.
     */
    fun parseValue(value: Int?): GameOrientation {
      return when (value) {
        Default.value -> Default
        Portrait.value -> Portrait
        Landscape.value -> Landscape
        Sensor.value -> Sensor
        else -> Landscape
      }
    }
  }
}
