package com.galnotra.party.startup.annotation

/**
 * 标记这是一个 Initializer
 *
 * @param async Initializer 当前任务是否异步执行
 * @param point 标记这个 initializer 从哪个初始点开始执行，需要和 Group 中保持一致
 * @param processes 在哪些进程调用，默认是在所有进程都调用
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class StartupLauncher(val async: Boolean = false,
                                      val point: String,
                                      val processes: Array<String> = [])
