/*
 * Auto-hides a set of playback control views. A touch on the main view toggles them with an
 * animated transition, and each time they are shown a coroutine hides them again after three
 * seconds. Views and scope are held weakly, so calls do nothing once those are gone.
 * hideCoroutineJob is the shared timer, and it is cancelled before any toggle or reschedule.
 */
package com.ll.avatar.mediagallery.utils

import android.os.Build
import android.transition.TransitionManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import com.ll.avatar.mediagallery.AvatarPlayer
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoControlAutoHideHelper(
    val mainView: WeakReference<ViewGroup>,
    val viewsToHide: List<WeakReference<View>>,
    val lifecycleScope: WeakReference<LifecycleCoroutineScope>,
    val player: WeakReference<AvatarPlayer>? = null
) {

    /**
     * Use with player control
     *
     * True if control is showing
     * False if control is hiding
     */
    var isControlShown = true


    /**
     * The pending hide timer; null when none is scheduled or when the scope was gone at launch.
     */
    var hideCoroutineJob: Job? = null

    init {
        mainView.get()?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                //cancel the last timer task running
                hideCoroutineJob?.cancel()

                // Only ACTION_DOWN toggles, so one tap flips visibility once and not on every move
                // or up event.
                isControlShown = !isControlShown

                // show or hide
                showHidePlayControl(isControlShown)

                // Hiding by tap leaves no timer running, while showing restarts the countdown.
                if (isControlShown) {
                    startDelayShowControl()
                }
            }
            // Need to return false, this will allow inner buttons to still work
            return@setOnTouchListener false
        }
        // Controls start shown, so the first auto-hide is armed at construction.
        startDelayShowControl()
    }

    private fun showHidePlayControl(isShown: Boolean) {
        val mainView = mainView.get() ?: return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Finishes any running animation first, so the new transition starts from the final
            // state; this call needs API 23.
            TransitionManager.endTransitions(mainView)
        }
        TransitionManager.beginDelayedTransition(mainView)
        if (isShown) {
            viewsToHide.forEach { it.get()?.visibility = View.VISIBLE }
        } else {
            viewsToHide.forEach { it.get()?.visibility = View.GONE }
        }
        isControlShown = isShown
    }

    // Hides the controls after a 3 second delay
    private fun startDelayShowControl() {
        hideCoroutineJob?.cancel()
        hideCoroutineJob = null
        // The delay runs on IO, but visibility must change on the main thread, hence the switch
        // below.
        hideCoroutineJob = lifecycleScope.get()?.launch(Dispatchers.IO) {
            delay(3000)

            withContext(Dispatchers.Main) {
                isControlShown = false
                showHidePlayControl(isControlShown)
                hideCoroutineJob = null
            }
        }
    }

}
