/*
 * Handles a click on the header invite control. onClick wraps the listener, view and a join point
 * from the companion's static part in InitHeadInviteClosure for ClickAspect. If the aspect
 * proceeds, onClickBody logs an invite or create-room click. It then opens the squad tied to this
 * game or creates a room.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import android.view.View
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.aspectj.click.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class InitHeadInviteListener(private val fragment: GameDetailPageFragment) : View.OnClickListener {
    @SingleClick
    override fun onClick(it: View?) {
        // The body only runs if ClickAspect lets the click through
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        val aspect = ClickAspect.aspectOf()
        // The order listener, view, join point matters, because the closure destructures the array
        // by position.
        aspect.onClickCheck(InitHeadInviteClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private lateinit var onClickStaticPart: JoinPoint.StaticPart
        init {
            // Class initialisation sets onClickStaticPart here, before any onClick can read the
            // lateinit field.
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("GameDetailPageFragment.kt", InitHeadInviteListener::class.java)
            onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.ll.avatar.mobile.ui.gamedetailpage.InitHeadInviteListener", "android.view.View", "it", "", "void"), 154)
        }

        @JvmStatic
        fun onClickBody(
            listener: InitHeadInviteListener,
            it: View?,
            joinPoint: JoinPoint
        ) {
            val analytics = AvatarAnalytics
                    .instance()
            // The event name is "invite" only when supportMatch is true; a missing gameData or
            // supportMatch gives "create_room".
            analytics.onClick(
                    if (listener.fragment.viewModel.gameData.value?.supportMatch == true) {
                        "invite"
                    } else {
                        "create_room"
                    },
                    listener.fragment.analyticsPanelId,
                    mapOf(
                            "map_id" to listener.fragment.gameId))

            // The squad is reused only if its gameId equals this page's gameId. With no squad
            // data, the left side is null and matches only a null page gameId.
            if (listener.fragment.squadViewModel.squadData.value?.data?.gameId == listener.fragment.gameId) {
                listener.fragment.gotoSquadFragment(listener.fragment.squadViewModel.squadData.value?.data?.squadId ?: "")
            } else {
                listener.fragment.createRoom()
            }
        }
    }
}
