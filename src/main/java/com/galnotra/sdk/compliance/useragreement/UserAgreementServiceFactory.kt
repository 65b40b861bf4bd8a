/*
 * Gives every caller the same UserAgreementServiceImpl, which is created lazily on the first
 * getInstance call.
 */
package com.galnotra.sdk.compliance.useragreement

import com.galnotra.sdk.UserAgreementServiceImpl

class UserAgreementServiceFactory {

    companion object {
        private val serviceInstance: UserAgreementService by lazy { UserAgreementServiceImpl() }

        @JvmStatic
        fun getInstance(): UserAgreementService {
            return serviceInstance
        }
    }
}
