/*
 * Lists three homestead visibility levels, with no data or lookup logic attached.
 */
package com.ll.avatar.mobile.models

enum class HomesteadVisibleConfig {
    ONLY_FRIEND, EVERY_ONE, JUST_ME;
}
