package com.ll.avatar.mobile.unity.voice

/**
 * 语音操作错误类型
 */
enum class VoiceError {
    /** 权限被拒绝 */
    PermissionDenied,

    /** 权限被永久拒绝 */
    PermissionNeverAskAgain,

    /** 已经在频道内 */
    AlreadyInChannel,

    /** 在其他频道内 */
    InOtherChannel,

    /** 正在请求加入频道 */
    JoinChannelRequesting,

    /** 操作超时 */
    Timeout,

    /** 未连接 */
    NotConnected,

    /** 内部错误 */
    InternalError,

    /** 操作被取消 */
    Canceled,
}
