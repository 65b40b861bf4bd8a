/*
 * Enumerates IO issue kinds by the integer codes 0 to 6; parseValue scans values() in order and
 * falls back to ISSUE_IO_UNKNOWN for unmatched codes such as -1 or 7.
 */
package com.ll.avatar.performance.matrix

enum class IOIssueType(val value: Int){
    ISSUE_IO_UNKNOWN(0),
    KIssueMainThreadIO(1), /* 主线程读写 */
    KIssueSmallBuffer(2), /* buffer太小 */
    KIssueRepeatRead(3),

    ISSUE_IO_CLOSABLE_LEAK(4), /* IO对象内存泄漏 */
    ISSUE_NETWORK_IO_IN_MAIN_THREAD(5),/* 主线程网络请求 */
    ISSUE_IO_CURSOR_LEAK(6);/* IO游标泄漏 */
    companion object{
        fun parseValue(value: Int): IOIssueType {
            IOIssueType.values().forEach {
                if (value == it.value) {
                    return it
                }
            }
            return ISSUE_IO_UNKNOWN
        }
    }
}
