package com.obvivia.kmpozonelayer.domain.oss

import com.obvivia.kmpozonelayer.infrastructure.network.DataApi

/**
 * OSS相关的API
 */
sealed class OSSApi : DataApi
