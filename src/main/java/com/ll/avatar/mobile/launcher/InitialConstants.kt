/*
 * Holds string keys for the startup process name, the startup points (application, login, privacy)
 * and the user parameter.
 */
package com.ll.avatar.mobile.launcher

object InitialConstants {
    /**
     * 进程名
     */
    const val Process_Engine = "engine"

    /**
     * 启动点
     */
    const val InitialPoint_Application = "Application"
    const val InitialPoint_Login = "Login"
    const val InitialPoint_Privacy = "Privacy"

    /**
     * 启动参数
     */
    const val Param_User = "user"
}
