/*
 * Runtime-retained marker for functions and constructors, with an optional string returnValue.
 */
package com.ll.avatar.aspectj

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.RUNTIME)
annotation class CheckUpdates(val returnValue: String = "")
