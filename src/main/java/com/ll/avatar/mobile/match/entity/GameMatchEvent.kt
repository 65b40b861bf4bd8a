/*
 * Sealed root for match events; subclasses must share this package.
 */
package com.ll.avatar.mobile.match.entity

sealed class GameMatchEvent
