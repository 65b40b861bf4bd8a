package com.ll.avatar.mobile.ui.floating.floatingwindow

/**
 * 浮窗显示类型
 */
enum class FloatingWindowShowType {
  /**
   * 只有 应用内（主界）面存在
   */
  TYPE_APPLICATION,

  /**
   * 出现在其他应用上方
   */
  TYPE_APPLICATION_OVERLAY,
}
