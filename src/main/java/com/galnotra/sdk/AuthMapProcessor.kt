/*
 * Converts mobile login params into a mutable string map for authentication, throwing
 * GeneralException 40000011 when the mapper returns null.
 */
package com.galnotra.sdk

import com.galnotra.sdk.core.async.GeneralException

object AuthMapProcessor : AuthParamsProvider<MobileLoginParams> {

    override fun convert(params: MobileLoginParams, authContext: ActivityStrategyHolder): Map<String,String> = (AuthParamsMapper.toMap(params)
        ?: throw GeneralException(40000011, "invalid auth params", null)).toMutableMap()
}
