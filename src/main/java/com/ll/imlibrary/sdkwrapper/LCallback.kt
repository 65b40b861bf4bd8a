package com.ll.imlibrary.sdkwrapper

/**
 * Receives the decoded reply of one native call.
 */
typealias LCallback<T> = (Result<T>) -> Unit
