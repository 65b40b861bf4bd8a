/*
 * Shows a one-time invite-code banner, inflated from a ViewStub, while the conversation list
 * destination is current and the invite-code unread count is positive. On ON_CREATE it starts
 * collecting the badge count flow and listening for navigation changes; both paths update mDestId
 * or mInviteCodeCount and then call checkNotifyShow. Tapping either banner button calls markRead,
 * which writes a persisted MMKV flag, plays the exit animation and tears down the listener, the
 * flow collection and the view. Once that flag exists, later helpers never register at all.
 */
package com.ll.avatar.mobile.ui.invite

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.LayoutInviteCodeNotifyBinding
import com.ll.avatar.mobile.profile.ProfileModule
import com.ll.avatar.mobile.profile.source.NotifySourceID
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class InviteNotifyViewHelper constructor (
    private val activity: AppCompatActivity,
    private val navController: NavController,
    private val notifyStub: ViewStub,
    ) : LifecycleObserver, NavController.OnDestinationChangedListener {

    /**
     * Id of the last destination passed to onDestinationChanged; it stays 0 until the first
     * callback.
     */
    private var mDestId = 0
    /**
     * Last count from the badge flow; a drop from positive to zero or below triggers markRead.
     */
    private var mInviteCodeCount = 0

    private var notifyBinding: LayoutInviteCodeNotifyBinding? = null

    private var unreadJob: Job? = null

    /**
     * When the flag already exists the observer is never added, so this activity gets no listener,
     * no flow collection and no banner.
     */
    init {
        if (!MMKV.defaultMMKV().containsKey(FlagKey)) {
            activity.lifecycle.addObserver(this)
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onOwnerCreate() {
        navController.addOnDestinationChangedListener(this)

        // Kept so onOwnerDestroy can cancel the collection; collectLatest cancels handling of an
        // older count when a newer one arrives.
        unreadJob = activity.lifecycleScope.launch {
            // If singleNotifyFlow returns null, the safe call skips collection and the coroutine
            // simply ends.
            ProfileModule.get().redBadgeManager.singleNotifyFlow(NotifySourceID.InviteCodeNewMsg)?.collectLatest {
                // Example: counts 2 then 0; the first shows the banner, the second finds
                // mInviteCodeCount at 2 and calls markRead.
                if (it > 0) {
                    // show
                    mInviteCodeCount = it
                    checkNotifyShow()
                } else if (mInviteCodeCount > 0 && it <= 0) {
                    // mark read
                    markRead()
                }

                // Assigned after the branches so the else branch compares against the previous
                // count.
                mInviteCodeCount = it
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onOwnerDestroy() {
        navController.removeOnDestinationChangedListener(this)

        unreadJob?.cancel()
        unreadJob = null

        // Detaches the inflated banner root from its parent so it leaves the view hierarchy.
        notifyBinding?.let {
            with(it.root) {
                (this.parent as? ViewGroup)?.removeView(this)
            }
        }
        notifyBinding = null
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        mDestId = destination.id

        // Leaving the conversation list hides the banner at once without animation; returning
        // shows it again if the count is still positive.
        if (destination.id == R.id.navigation_conv_list) {
            checkNotifyShow()
        } else {
            hideNotify(false)
        }
    }

    private fun checkNotifyShow(): Job {
        return activity.lifecycleScope.launch {
            // Checked inside the coroutine, so a flag written before this coroutine runs still
            // stops the show.
            if (MMKV.defaultMMKV().containsKey(FlagKey)) {
                return@launch
            }

            if (mDestId == R.id.navigation_conv_list && mInviteCodeCount > 0) {
                var needAnim = false

                // ViewStub.inflate can run only once, so the binding is cached; the enter
                // animation plays only on this first inflation.
                if (notifyBinding == null) {
                    val view = notifyStub.inflate()
                    val binding = LayoutInviteCodeNotifyBinding.bind(view)

                    notifyBinding = binding

                    binding.tvGoInvite.setOnClickListener {
                        navController.navigate(R.id.navigation_invite_code_fragment, null, NavUtils.navOptions)

                        markRead()
                    }

                    binding.tvClose.setOnClickListener {
                        markRead()
                    }

                    needAnim = true
                }

                // 消息红点可能为空了但是稍后才来的更新, 是走不到这边来的, 不需要额外处理
                showNotify(needAnim)
            }
        }
    }

    private fun markRead() {
        // The persisted key makes the banner one-time across launches, because init and
        // checkNotifyShow both skip when it exists.
        MMKV.defaultMMKV().putBoolean(FlagKey, true)

        hideNotify(true)
        // Removes the navigation listener, cancels the badge collection and removes the banner
        // view.
        onOwnerDestroy()
    }

    private fun showNotify(withAnim: Boolean) {
        if (withAnim) {
            val showAnim: Animation = AnimationUtils.loadAnimation(activity, R.anim.invite_code_notify_enter)
            notifyBinding?.root?.startAnimation(showAnim)
        } else {
            // Later shows only set VISIBLE, which undoes the GONE set by a non-animated hide.
            notifyBinding?.root?.apply { visibility = View.VISIBLE }
        }
    }

    private fun hideNotify(withAnim: Boolean) {
        if (withAnim) {
            val dismissAnim: Animation = AnimationUtils.loadAnimation(activity, R.anim.invite_code_notify_exit)
            // fillAfter keeps the exit animation's last frame after it ends; the view's visibility
            // itself is left unchanged.
            dismissAnim.fillAfter = true

            notifyBinding?.root?.startAnimation(dismissAnim)
        } else {
            notifyBinding?.root?.apply { visibility = View.GONE }
        }
    }

    companion object {
        /**
         * MMKV key whose presence alone, not its stored boolean, marks the banner as done.
         */
        private val FlagKey = "InviteNotify"
    }
}
