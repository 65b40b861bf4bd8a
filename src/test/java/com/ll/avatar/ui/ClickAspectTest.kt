/*
 * Calls ClickAspect's click check by hand with an AspectJ join point built from a method
 * signature, plus a closure that counts the clicks the aspect lets through. The tests then time
 * the clicks to check the gap the aspect enforces between them. The signature names a listener
 * class, so a class whose onClick carries SingleClick(300) can be checked against its own gap.
 */
package com.ll.avatar.ui

import android.view.View
import com.ll.avatar.ui.aspectj.SingleClick
import com.ll.avatar.ui.aspectj.click.ClickAspect
import org.aspectj.runtime.internal.AroundClosure
import org.aspectj.runtime.reflect.Factory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
/** A woven click body: the aspect lets it run, or drops a repeat within 550 ms. */
class ClickAspectTest {
    private var clicks = 0

    /** A listener whose click takes a 300 ms gap. */
    class QuickListener : View.OnClickListener {
        @SingleClick(300)
        override fun onClick(v: View) {}
    }

    private fun click(listener: Class<*> = View.OnClickListener::class.java) {
        val factory = Factory("ClickAspectTest.kt", ClickAspectTest::class.java)
        // The declaring type is the listener class passed in; for QuickListener it is the class
        // whose onClick has the annotation.
        val sig = factory.makeMethodSig("1", "onClick", listener.name, "android.view.View", "v", "", "void")
        val point = Factory.makeJP(factory.makeSJP("method-execution", sig, 1), this, this, null)
        val closure = object : AroundClosure(arrayOf<Any?>(this, point)) {
            override fun run(args: Array<Any?>?): Any? {
                // Counts only when the aspect proceeds; a dropped click never runs the closure.
                clicks++
                return null
            }
        }
        ClickAspect.aspectOf().onClickCheck(closure.linkClosureAndJoinPoint(0x1110))
    }

    @Test
    fun repeatedClickWithinTheGapIsDropped() {
        // The aspect is one shared instance, so the test first waits past 550 ms; that way a click
        // from another test cannot make this first click a repeat.
        Thread.sleep(600)
        click()
        click()
        assertEquals(1, clicks)
        Thread.sleep(600)
        click()
        assertEquals(2, clicks)
    }

    @Test
    fun annotatedGapAppliesToItsOwnClick() {
        Thread.sleep(600)
        click()
        // 420 ms after the first click: past QuickListener's 300 ms but within the plain 550 ms.
        Thread.sleep(420)
        click(QuickListener::class.java) // past its own 300 ms gap
        assertEquals(2, clicks)
        // The next plain click comes 840 ms after the first but only 420 ms after the accepted
        // QuickListener click, so the gap counts from the last click that ran.
        Thread.sleep(420)
        click() // within the plain 550 ms gap
        assertEquals(2, clicks)
    }
}
