/*
 * Handles a click on the header quick-start control. onClick builds a join point from the
 * companion's static part and passes InitHeadQuickStartClosure to ClickAspect. If that proceeds,
 * onClickBody logs a quick-start event and starts a single match.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import android.view.View
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.aspectj.click.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class InitHeadQuickStartListener(private val fragment: GameDetailPageFragment) : View.OnClickListener{
    @SingleClick
    override fun onClick(it: View?) {
        // The body only runs if ClickAspect lets the click through
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        val aspect = ClickAspect.aspectOf()
        // The closure reads back listener, view and join point by position, so this order must not
        // change.
        aspect.onClickCheck(InitHeadQuickStartClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private lateinit var onClickStaticPart: JoinPoint.StaticPart
        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("GameDetailPageFragment.kt", InitHeadQuickStartListener::class.java)
            // Runs once, from the companion init, so every onClick shares this one static part.
            onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.ll.avatar.mobile.ui.gamedetailpage.InitHeadQuickStartListener", "android.view.View", "it", "", "void"), 143)
        }

        @JvmStatic
        fun onClickBody(
            listener: InitHeadQuickStartListener,
            it: View?,
            joinPoint: JoinPoint
        ) {
            val analytics = AvatarAnalytics
                    .instance()
            // The analytics event is sent before startSingleMatch, so it is logged even if
            // starting the match fails.
            analytics.onClick("quick_start", listener.fragment.analyticsPanelId, mapOf(
                    "map_id" to listener.fragment.gameId))
            listener.fragment.startSingleMatch()
        }
    }
}
