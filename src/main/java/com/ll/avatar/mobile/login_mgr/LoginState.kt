package com.ll.avatar.mobile.login_mgr

/**
 * Published through a shared flow; a successful server login emits STATE_SERVER_LOGIN, then
 * STATE_LOGIN.
 */
public enum class LoginState {
    STATE_UN_LOGIN, // 未登录
    STATE_LOGIN, // 已登录
    STATE_LOGGING, // 登录中
    STATE_LOGIN_FAILED, // 登录失败
    STATE_LOGOUT, // 登出
    STATE_SDK_LOGIN, // sdk 登录成功
    STATE_SDK_LOGIN_FAILED, // sdk 登录失败
    STATE_SERVER_LOGIN, // server 登录成功
    STATE_SERVER_LOGIN_FAILED, // server 登录失败
    STATE_SWITCH_ACCOUNT, // 切换账号成功
    STATE_SWITCH_ACCOUNT_FAILED, // 切换账号失败
    STATE_SERVER_REGISTER_FULL, // 服务器注册名额已达上限
    STATE_SERVER_LOGIN_CLOSE, // 服务器登录已关闭
}
