/*
 * Function object that returns the inverse of a Boolean flag.
 */
package com.ll.avatar.mobile.splash_new

internal class NegateFlag : (Boolean) -> Boolean {
    override fun invoke(flag: Boolean): Boolean {
        return !flag
    }

}
