/*
 * Callback for a method call that delivers either a result string or an Error.
 */
package com.ll.imlibrary.sdkwrapper

interface ILimCallMethodCallback {
    fun onResult(result: String)
    fun onError(error: Error)
}
