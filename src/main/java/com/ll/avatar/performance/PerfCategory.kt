package com.ll.avatar.performance

/**
 * 性能种类
 */
enum class PerfCategory {
    /**
     * Reordering entries changes the ordinal() of every later entry.
     */
    MemoryLeak,//内存泄漏
    EvilMethod,//耗时方法
    FpsIssue,//渲染问题
    PowerHungry,//耗电事件
    IOIssue, // IO 问题
    CPURate,//cpu占用率
    MemCost,//内存占用
    BatteryDropSpeed,//耗电速率
}
