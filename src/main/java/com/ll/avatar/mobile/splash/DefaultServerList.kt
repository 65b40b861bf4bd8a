/*
 * Holds two server lists, env_list and private_list, as one value.
 */
package com.ll.avatar.mobile.splash

data class DefaultServerList(val env_list: List<ServerListItem>, val private_list: List<ServerListItem>)
