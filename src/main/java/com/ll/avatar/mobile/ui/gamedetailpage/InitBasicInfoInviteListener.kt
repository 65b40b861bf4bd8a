/*
 * Sends a click on the basic-info invite control through ClickAspect before any work is done.
 * onClick builds a join point from a static part that the companion sets up once. It wraps
 * listener, view and join point in InitBasicInfoInviteClosure and hands the linked closure to
 * onClickCheck. If the closure runs, onClickBody logs an analytics click and then either opens the
 * current squad or creates a room.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import android.view.View
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.aspectj.click.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class InitBasicInfoInviteListener(private val fragment: GameDetailPageFragment) : View.OnClickListener{
    @SingleClick
    override fun onClick(it: View?) {
        // The body only runs if ClickAspect lets the click through
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        val aspect = ClickAspect.aspectOf()
        // The array order (listener, view, join point) must match the destructuring in the
        // closure's run, or its casts fail.
        aspect.onClickCheck(InitBasicInfoInviteClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private lateinit var onClickStaticPart: JoinPoint.StaticPart
        init {
            // Runs when the class loads, so onClickStaticPart is set before any onClick reads it;
            // reading it unset would throw.
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("GameDetailPageFragment.kt", InitBasicInfoInviteListener::class.java)
            onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.ll.avatar.mobile.ui.gamedetailpage.InitBasicInfoInviteListener", "android.view.View", "it", "", "void"), 278)
        }

        @JvmStatic
        fun onClickBody(
            listener: InitBasicInfoInviteListener,
            it: View?,
            joinPoint: JoinPoint
        ) {
            val analytics = AvatarAnalytics
                    .instance()
            // A null gameData or a null supportMatch logs "create_room"; only an explicit true
            // logs "invite".
            analytics.onClick(
                    if (listener.fragment.viewModel.gameData.value?.supportMatch == true) {
                        "invite"
                    } else {
                        "create_room"
                    },
                    listener.fragment.analyticsPanelId,
                    mapOf(
                            "map_id" to listener.fragment.gameId))

            // Opens the squad only when the current squad's gameId equals this page's gameId. A
            // null squad value makes the left side null, so it then matches only a null page
            // gameId; otherwise a room is created.
            if (listener.fragment.squadViewModel.squadData.value?.data?.gameId == listener.fragment.gameId) {
                listener.fragment.gotoSquadFragment(listener.fragment.squadViewModel.squadData.value?.data?.squadId
                    ?: "")
            } else {
                listener.fragment.createRoom()
            }
        }
    }
}
