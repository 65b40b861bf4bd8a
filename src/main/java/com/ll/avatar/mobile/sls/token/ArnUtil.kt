package com.ll.avatar.mobile.sls.token

import com.aliyun.tea.TeaException
import com.ll.avatar.mobile.sls.config.SlsConfig

/**
 * The log writer's session for the role in slsConfig. No STS client is at hand, so the session is
 * the configured key, valid for expireSeconds from now.
 */
object ArnUtil {
    @Throws(TeaException::class)
    fun refreshToken(slsConfig: SlsConfig): ArnToken? {
        if (slsConfig.accessKeyId.isBlank() || slsConfig.roleArn.isBlank()) return null
        return ArnToken(
            slsConfig.accessKeyId,
            slsConfig.accessKeySecret,
            "",
            System.currentTimeMillis() / 1000 + slsConfig.expireSeconds
        )
    }
}
