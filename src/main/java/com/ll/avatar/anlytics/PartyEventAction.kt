/*
 * Party analytics event names; each constant carries its reported string in value.
 */
package com.ll.avatar.anlytics

enum class PartyEventAction(val value: String) {
    Funnel("funnel"),

    /**
     * 页面内容的曝光
     */
    PartyShow("party_show"),

    PartyClick("party_click"),

    PartyPush("party_push"),

    /**
     * 对Party进行分享之后触发
     */
    PartyShare("party_share"),
}
