/*
 * String keys for the default page and icon fields of party analytics.
 */
package com.ll.avatar.anlytics

enum class PartyDefaultContentKey(val value: String) {
    /* 唯一标识一个页面 */
    PageId("page_id"),

    /* 上一个页面的标识 */
    LatestPageId("latest_page_id"),

    /* icon_id 用于唯一标识一个页面所拥有的点击/阅读 */
    IconId("icon_id")
}
