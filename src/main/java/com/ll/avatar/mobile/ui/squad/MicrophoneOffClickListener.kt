/*
 * Click handler that MicrophoneStateConsumer sets on the microphone button while the button shows
 * the muted state. Its body calls the fragment's muteSelf. As with the other squad listeners,
 * onClick builds an AspectJ join point and closure and passes them to ClickAspect.onClickCheck.
 * The closure's run calls onClick_aroundBody0.
 */
package com.ll.avatar.mobile.ui.squad

import android.view.View
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.aspectj.click.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class MicrophoneOffClickListener(
    private val fragment: SquadPanelFragment
) : View.OnClickListener {
    @SingleClick
    override fun onClick(it: View) {
        // The click body runs through ClickAspect's check
        val point = Factory.makeJP(clickStaticPart, this, this, it)
        ClickAspect.aspectOf().onClickCheck(
            MicrophoneOffClickListenerAjcClosure1(arrayOf<Any?>(this, it, point)).linkClosureAndJoinPoint(69648)
        )
    }

    companion object {
        /**
         * Built once when the companion loads and reused by every click's join point.
         */
        private val clickStaticPart: JoinPoint.StaticPart =
            Factory("SquadPanelFragment.kt", MicrophoneOffClickListener::class.java).let { factory ->
                factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11", "onClick",
                        "com.ll.avatar.mobile.ui.squad.SquadPanelFragment\$initMicrophone\$1\$1\$1\$2",
                        "android.view.View", "it", "", "void"
                    ),
                    187
                )
            }

        @JvmStatic
        fun onClick_aroundBody0(listener: MicrophoneOffClickListener, it: View, point: JoinPoint) {
            // The clicked view and join point are unused; only the fragment is needed.
            listener.fragment.muteSelf()
        }
    }
}
