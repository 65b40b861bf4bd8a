/*
 * Handles a click on the room-list refresh control through two checks in a row. onClick passes
 * InitBasicInfoRefreshClosure to ClickAspect. When that closure runs, onClickAspect hands the join
 * point to a NetworkCheckAspect extension. That extension shows a toast or calls onClickBody.
 * onClickBody always shows an "updating" toast but reloads rooms at most once every 10 seconds,
 * using the fragment's refreshTime.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import android.view.View
import com.ll.avatar.aspectj.NetworkCheck
import com.ll.avatar.aspectj.networkcheck.NetworkCheckAspect
import com.ll.avatar.lib.utils.Connectivity
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.aspectj.click.ClickAspect
import com.ll.avatar.ui.utils.ToastUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

class InitBasicInfoRefreshListener(private val fragment: GameDetailPageFragment) : View.OnClickListener{
    @SingleClick
    @NetworkCheck
    override fun onClick(it: View?) {
        // The body only runs if ClickAspect lets the click through
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        val aspect = ClickAspect.aspectOf()
        // The closure's run destructures this array by position, so the order listener, view, join
        // point must be kept.
        aspect.onClickCheck(InitBasicInfoRefreshClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private lateinit var onClickStaticPart: JoinPoint.StaticPart
        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("GameDetailPageFragment.kt", InitBasicInfoRefreshListener::class.java)
            onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.ll.avatar.mobile.ui.gamedetailpage.InitBasicInfoRefreshListener", "android.view.View", "it", "", "void"), 290)
        }

        @JvmStatic
        fun onClickAspect(
            listener: InitBasicInfoRefreshListener,
            it: View?,
            joinPoint: JoinPoint
        ) {
            val aspect = NetworkCheckAspect.aspectOf()
            // The cast throws ClassCastException if the join point built in onClick does not
            // implement ProceedingJoinPoint.
            val pjp = joinPoint as ProceedingJoinPoint
            aspect.onClickNetworkCheck(listener, it, pjp)
        }

        // Shows a network error toast instead of running the body while offline
        private fun NetworkCheckAspect.onClickNetworkCheck(
            listener: InitBasicInfoRefreshListener,
            it: View?,
            proceedingJoinPoint: ProceedingJoinPoint
        ) {
            val app = MainApplication.app
            // A null availability value counts as offline, just like false, so only an explicit
            // true lets the refresh through.
            if (Connectivity.getInstance().isAvailable.value != true) {
                ToastUtils.normal(app, app.getString(R.string.common_network_error))
            } else {
                onClickBody(listener, it, proceedingJoinPoint)
            }
        }

        @JvmStatic
        private fun onClickBody(
            listener: InitBasicInfoRefreshListener,
            it: View?,
            joinPoint: JoinPoint
        ) {
            // This toast appears on every accepted click, even when the throttle below skips the
            // reload.
            ToastUtils.normal(listener.fragment.requireContext(), listener.fragment.getString(R.string.roomList_updating))
            // The time is in whole seconds, to match refreshTime, which this method stores in the
            // same unit.
            val now = System.currentTimeMillis() / 1000
            // For example, with refreshTime 100, a click at 105 gives 5, so nothing reloads; a
            // click at 110 gives 10, so rooms reload and refreshTime becomes 110.
            if (now - listener.fragment.refreshTime >= 10) {
                listener.fragment.partyListViewModel.loadPlayRooms()
                listener.fragment.refreshTime = now
            }
        }
    }
}
