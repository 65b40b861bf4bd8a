/*
 * Sealed root for request row models, so a when over rows can be exhaustive.
 */
package com.ll.avatar.imui.chat.newfriends

sealed class RequestUIModel
