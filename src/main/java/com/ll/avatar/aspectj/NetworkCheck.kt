/*
 * Runtime-retained marker annotation for functions, with no parameters.
 */
package com.ll.avatar.aspectj

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NetworkCheck
