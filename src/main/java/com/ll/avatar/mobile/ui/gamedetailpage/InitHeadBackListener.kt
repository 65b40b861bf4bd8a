/*
 * Handles a click on the header back control. onClick builds a join point from the companion's
 * static part and passes InitHeadBackClosure to ClickAspect. If the aspect proceeds, onClickBody
 * pops the fragment's navigation back stack.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import android.view.View
import androidx.navigation.fragment.findNavController
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.aspectj.click.ClickAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class InitHeadBackListener(private val fragment: GameDetailPageFragment) : View.OnClickListener{
    @SingleClick
    override fun onClick(it: View?) {
        // The body only runs if ClickAspect lets the click through
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, it)
        val aspect = ClickAspect.aspectOf()
        // The closure reads this array back by position, so listener, view and join point must
        // stay in this order.
        aspect.onClickCheck(InitHeadBackClosure(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private lateinit var onClickStaticPart: JoinPoint.StaticPart
        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("GameDetailPageFragment.kt", InitHeadBackListener::class.java)
            onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.ll.avatar.mobile.ui.gamedetailpage.InitHeadBackListener", "android.view.View", "it", "", "void"), 140)
        }

        @JvmStatic
        fun onClickBody(
            listener: InitHeadBackListener,
            it: View?,
            joinPoint: JoinPoint
        ) {
            // findNavController throws IllegalStateException if the fragment has no NavController.
            // The Boolean result of popBackStack is ignored, so an empty stack passes silently.
            listener.fragment.findNavController()
                .popBackStack()
        }
    }
}
