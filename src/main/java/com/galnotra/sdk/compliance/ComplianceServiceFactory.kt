/*
 * Hands out the single ComplianceServiceImpl object as the ComplianceService for Kotlin and Java
 * callers.
 */
package com.galnotra.sdk.compliance

import com.galnotra.sdk.ComplianceServiceImpl

class ComplianceServiceFactory {

    companion object {
        @JvmStatic
        fun getInstance(): ComplianceService {
            return ComplianceServiceImpl
        }
    }
}
