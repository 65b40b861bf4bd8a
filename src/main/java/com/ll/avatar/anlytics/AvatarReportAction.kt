package com.ll.avatar.anlytics

/**
 * 打点动作类型
 */
enum class AvatarReportAction(val value: String) {

    /**
     * Value strings are sent as-is. Mixed casing such as "slideleft" and "slideRight" must be
     * kept.
     */
    Click("click"), // 点击

    Show("show"),    // 曝光

    Leave("leave"),  // 主动放弃

    LongPress("long_press"), // 长按

    Slide("slide"),     // 滑动
    Slideleft("slideleft"),
    SlideRight("slideRight"),
    SlideUp("slideUp"),

    Start("start"),//开始

    Exit("exit"),//结束

    Rotate("rotate"), // 旋转
    Status("status"),
}
