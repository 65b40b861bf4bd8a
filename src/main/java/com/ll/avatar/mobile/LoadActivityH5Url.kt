/*
 * Reads the app client config once and passes its activityH5Url to ServerUtils, logging the value.
 */
package com.ll.avatar.mobile

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.splash.server.ServerUtils

internal suspend fun loadActivityH5Url() {
    OzoneLayer.configService
        .getAppClientConfig()
        .value
        ?.activityH5Url
        ?.let {
            LoggerUtil.info("MainActivity", "activityH5Url: $it")
            ServerUtils.setActivityH5Url(it)
        } ?: LoggerUtil.error("MainActivity", "activityH5Url is null")
}
