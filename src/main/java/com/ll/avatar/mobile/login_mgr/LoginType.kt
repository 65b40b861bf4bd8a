/*
 * Distinguishes login through the SDK from login by email and password.
 */
package com.ll.avatar.mobile.login_mgr

public enum class LoginType {
    LOGIN_SDK,
    LOGIN_EMAIL,
}
