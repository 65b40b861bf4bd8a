package com.ll.avatar.mobile.ui.floating.floatingwindow

/**
 *
 *
 * 可拖拽浮窗监听
 *
 */
interface DraggableFloatingListener {
    /**
     * 开始拖动时回调
     */
    fun onDragStart()

    /**
     * 拖动过程回调
     */
    fun onDragProcess()

    /**
     * 拖动结束时回调
     */
    fun onDragEnd()

    /**
     * 拖动到左边缘回调
     */
    fun onDragToLeftEdge()

    /**
     * 拖动到右边缘回调
     */
    fun onDragToRightEdge()
}
