/*
 * Contract for building a FloatingWindow from an activity and a view, and for observing floating
 * state in a lifecycle coroutine scope that accepts a null window.
 */
package com.ll.avatar.mobile.ui.floating.floatingmanager

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.ll.avatar.mobile.MainActivity
import com.ll.avatar.mobile.ui.floating.floatingwindow.FloatingWindow

interface IFloatingController {

    fun initFloatingWindow(activity: MainActivity, floatingView: View): FloatingWindow

    fun observeFloatingState(lifecycleScope: LifecycleCoroutineScope, floatingWindow: FloatingWindow?)
}
