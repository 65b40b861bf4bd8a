package com.ll.avatar.ui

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

    private fun click() {
        val factory = Factory("ClickAspectTest.kt", ClickAspectTest::class.java)
        val sig = factory.makeMethodSig("1", "onClick", "android.view.View\$OnClickListener", "android.view.View", "v", "", "void")
        val point = Factory.makeJP(factory.makeSJP("method-execution", sig, 1), this, this, null)
        val closure = object : AroundClosure(arrayOf<Any?>(this, point)) {
            override fun run(args: Array<Any?>?): Any? {
                clicks++
                return null
            }
        }
        ClickAspect.aspectOf().onClickCheck(closure.linkClosureAndJoinPoint(0x1110))
    }

    @Test
    fun repeatedClickWithinTheGapIsDropped() {
        Thread.sleep(600)
        click()
        click()
        assertEquals(1, clicks)
        Thread.sleep(600)
        click()
        assertEquals(2, clicks)
    }
}
