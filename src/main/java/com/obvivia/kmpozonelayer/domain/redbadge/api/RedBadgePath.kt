/*
 * Enumerates known badge paths, each a route string followed by a fragment after '#'.
 */
package com.obvivia.kmpozonelayer.domain.redbadge.api

/**
 * Matching a RedBadge.path string to an entry needs a search on value, because the constant names
 * differ from the route strings.
 */
enum class RedBadgePath(val value: String){

    /**
     * 社区违规警告计数
     */
    RouteViolationNotice("/chat/communityAssistant#cell"),

    /**
     * 互动评论
     */
    RouteInteractionMessagesComments("/interaction/messages#comments"),

    /**
     * 互动点赞
     */
    RouteInteractionMessagesLikes("/interaction/messages#likes"),

    /**
     * 邀请数目
     */
    RouteHomeInviteCode("/home/inviteCode#new"),

    /**
     * 新朋友
     */
    RouteChatNewFriends("/chat/newFriends#cell"),
}
