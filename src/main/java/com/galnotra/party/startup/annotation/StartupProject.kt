package com.galnotra.party.startup.annotation

/**
 * 声明当前模块需要使用 Startup Framework
 *
 * @param initialPoints 初始化启动点配置
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class StartupProject(val initialPoints: Array<String>)
