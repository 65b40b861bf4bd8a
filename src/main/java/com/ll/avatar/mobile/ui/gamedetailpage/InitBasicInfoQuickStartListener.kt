/*
 * Handles a click on the basic-info quick-start control. onClick wraps the listener, view and a
 * join point built from the companion's static part in InitBasicInfoQuickStartClosure and passes
 * it to ClickAspect. The work in onClickBody runs only if the aspect proceeds through that
 * closure.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import android.view.View
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.aspectj.click.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class InitBasicInfoQuickStartListener(private val fragment: GameDetailPageFragment) : View.OnClickListener{
    @SingleClick
    override fun onClick(it: View?) {
        // The body only runs if ClickAspect lets the click through
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        val aspect = ClickAspect.aspectOf()
        // Array elements are read back by position in the closure, so their order must stay
        // listener, view, join point.
        aspect.onClickCheck(InitBasicInfoQuickStartClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private lateinit var onClickStaticPart: JoinPoint.StaticPart
        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("GameDetailPageFragment.kt", InitBasicInfoQuickStartListener::class.java)
            onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.ll.avatar.mobile.ui.gamedetailpage.InitBasicInfoQuickStartListener", "android.view.View", "it", "", "void"), 268)
        }

        @JvmStatic
        fun onClickBody(
            listener: InitBasicInfoQuickStartListener,
            it: View?,
            joinPoint: JoinPoint
        ) {
            val analytics = AvatarAnalytics
                    .instance()
            // The event is logged before the match starts, so it is recorded even if
            // startSingleMatch fails; map_id carries the page's gameId.
            analytics.onClick("quick_start", listener.fragment.analyticsPanelId, mapOf(
                    "map_id" to listener.fragment.gameId))
            listener.fragment.startSingleMatch()
        }
    }
}
