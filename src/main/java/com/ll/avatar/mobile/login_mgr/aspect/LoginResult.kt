/*
 * Sealed parent of server login outcomes, matched by type in when.
 */
package com.ll.avatar.mobile.login_mgr.aspect

sealed class LoginResult
