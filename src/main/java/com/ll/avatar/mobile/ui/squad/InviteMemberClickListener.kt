/*
 * Handles the squad panel's invite button by logging an analytics click and then opening the
 * member invite flow as a common invite. onClick wraps the tap in an AspectJ join point and
 * closure for ClickAspect.onClickCheck. When the closure runs, it calls onClick_aroundBody0.
 */
package com.ll.avatar.mobile.ui.squad

import android.view.View
import com.obvivia.kmpozonelayer.domain.squad.SquadInfoResult
import com.ll.avatar.anlytics.AvatarAnalytics
import com.ll.avatar.mobile.ui.squad.invite.InviteMemberPageFrom
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.aspectj.click.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class InviteMemberClickListener(
    private val fragment: SquadPanelFragment
) : View.OnClickListener {

    @SingleClick
    override fun onClick(it: View) {
        // The click body runs through ClickAspect's check
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        ClickAspect.aspectOf().onClickCheck(
            InviteMemberClickListenerAjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        /**
         * Built once when the companion loads and reused by every click's join point.
         */
        private val clickStaticPart: JoinPoint.StaticPart =
            Factory("SquadPanelFragment.kt", InviteMemberClickListener::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11", "onClick",
                        "com.ll.avatar.mobile.ui.squad.SquadPanelFragment\$initViewClick\$2",
                        "android.view.View", "it", "", "void"
                    ),
                    141
                )
            }

        @JvmStatic
        fun onClick_aroundBody0(listener: InviteMemberClickListener, it: View, point: JoinPoint) {
            val fragment = listener.fragment
            // Both ids are read from the current squadData. If it is not a SquadInfoResult, or its
            // data or id is null, an empty string is sent, so the event still fires.
            AvatarAnalytics.instance().onClick("invite", "team_page", mapOf(
                "team_id" to (fragment.mViewModel.squadData.value as? SquadInfoResult)?.data?.squadId.orEmpty(),
                "map_id" to (fragment.mViewModel.squadData.value as? SquadInfoResult)?.data?.gameId.orEmpty()
            ))
            // The invite page opens only after logging, with CommonInvite as its source.
            fragment.inviteMember(InviteMemberPageFrom.CommonInvite)
        }
    }
}
