/*
 * Declares a class that holds only a coroutine scope named "LanTest" and a log tag.
 */
package com.ll.avatar.mobile.unity.lan

import com.ll.avatar.lib.module.CloseableCoroutineScope

class LANTest {
  private val coroutineScope = CloseableCoroutineScope("LanTest")
  private val TAG = "LANTest"
}
