/*
 * Opens the game detail dialog when the squad panel's game title is tapped, doing the same as the
 * icon listener. onClick wraps the tap in an AspectJ join point and closure and passes them to
 * ClickAspect.onClickCheck. When the closure runs, it calls onClick_aroundBody0, which does the
 * actual work.
 */
package com.ll.avatar.mobile.ui.squad

import android.view.View
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.mobile.squad.entity.SquadGameInfoModel
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.aspectj.click.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class GameTitleClickListener(
    private val fragment: SquadPanelFragment,
    private val gameModel: SquadGameInfoModel
) : View.OnClickListener {

    @SingleClick
    override fun onClick(it: View) {
        // The click body runs through ClickAspect's check
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        ClickAspect.aspectOf().onClickCheck(
            GameTitleClickListenerAjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        /**
         * Built once when the companion loads and reused by every click's join point.
         */
        private val clickStaticPart: JoinPoint.StaticPart =
            Factory("SquadPanelFragment.kt", GameTitleClickListener::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11", "onClick",
                        "com.ll.avatar.mobile.ui.squad.SquadPanelFragment\$initSquadInfo\$1\$2",
                        "android.view.View", "it", "", "void"
                    ),
                    114
                )
            }

        @JvmStatic
        fun onClick_aroundBody0(listener: GameTitleClickListener, it: View, point: JoinPoint) {
            // The game id comes from the model captured at construction, not from the clicked
            // view.
            DialogUtils.showGameDetailPageDialog(
                listener.fragment,
                listener.gameModel.gameId
            )
        }
    }
}
