/*
 * Wraps one DefaultServerList in its default field.
 */
package com.ll.avatar.mobile.splash

data class RemoteServerList(val default: DefaultServerList)
