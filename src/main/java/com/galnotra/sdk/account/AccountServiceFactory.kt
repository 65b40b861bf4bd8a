/*
 * Hands out one shared AccountService, an AccountServiceImpl built by lazy, under its default
 * lock, on the first getInstance call.
 */
package com.galnotra.sdk.account

import com.galnotra.sdk.AccountServiceImpl

import kotlin.jvm.JvmStatic

class AccountServiceFactory {
    companion object {
        private val instanceHolder: AccountService by lazy {
            AccountServiceImpl()
        }

        @JvmStatic
        fun getInstance(): AccountService {
            return instanceHolder
        }
    }
}
