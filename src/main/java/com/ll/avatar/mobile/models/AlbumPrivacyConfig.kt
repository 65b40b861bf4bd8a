/*
 * Maps a nullable string to one of three album privacy options by exact enum name.
 */
package com.ll.avatar.mobile.models

enum class AlbumPrivacyConfig {
    EVERY_ONE, JUST_ME, MY_FRIENDS;

    companion object {
        /**
         * Comparison is case-sensitive, so "just_me", null or any unknown text returns null.
         */
        fun getByName(value: String?): AlbumPrivacyConfig? {
            return when (value) {
                JUST_ME.name -> JUST_ME
                EVERY_ONE.name -> EVERY_ONE
                MY_FRIENDS.name -> MY_FRIENDS
                else -> null
            }
        }
    }
}
