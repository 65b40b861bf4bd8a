package com.ll.avatar.mobile.ui.common.webview

import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.navHost
import com.ll.avatar.mobile.shot
import com.ll.avatar.ui.view.NavBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebViewFragmentTest {

    /** Opens navigation_web_view from the app's graph with the arguments its callers pass. */
    private fun open(vararg args: Pair<String, Any?>) = navHost(R.id.navigation_web_view, bundleOf(*args))
        .also { shadowOf(Looper.getMainLooper()).idle() }.childFragmentManager.primaryNavigationFragment as WebViewFragment

    private fun WebViewFragment.webView() =
        requireView().findViewById<FrameLayout>(R.id.webViewContainer).getChildAt(0) as WebView

    /** The About page's Privacy Policy link opens its page under its title, filling the screen below the bar. */
    @Test
    fun loadsTheGivenPageUnderItsTitle() {
        val host = navHost(R.id.navigation_version_update).also { shadowOf(Looper.getMainLooper()).idle() }
        val links = host.requireView().findViewById<TextView>(R.id.tv_privacy)
        val title = links.context.getString(R.string.settings_about_privacy)
        // a finger on the link's middle letter
        val at = links.text.indexOf(title) + title.length / 2
        val line = links.layout.getLineForOffset(at)
        val (x, y) = links.totalPaddingLeft + links.layout.getPrimaryHorizontal(at) to links.totalPaddingTop + links.layout.getLineBaseline(line) - 2f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { links.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = host.childFragmentManager.primaryNavigationFragment as WebViewFragment
        assertEquals("https://www.studio.example/privacy", shadowOf(fragment.webView()).lastLoadedUrl)
        assertEquals(title, fragment.requireView().findViewById<NavBar>(R.id.navBar).title)
        // the page fills the screen below the bar: the web view fills its container (the web view itself measures nothing here)
        val page = fragment.webView().parent as View
        val top = IntArray(2).also { page.getLocationInWindow(it) }[1]
        assertTrue(page.height > 0 && top == fragment.requireView().findViewById<NavBar>(R.id.navBar).bottom && top + page.height == page.rootView.height)
        page.setBackgroundColor(Color.rgb(0x99, 0xcc, 0xff)) // the web view draws nothing here: the shot shows its area tinted
        shot(page.rootView, "web-page")
    }

    /** Without a given title the page's own title is shown; a given title is kept. */
    @Test
    fun pageTitleShowsOnlyWhenNoneWasGiven() {
        val untitled = open("url" to "file:///android_asset/local.html")
        val web = untitled.webView()
        shadowOf(web).webChromeClient.onReceivedTitle(web, "Page")
        assertEquals("Page", untitled.requireView().findViewById<NavBar>(R.id.navBar).title)

        val titled = open("url" to "file:///android_asset/local.html", "title" to "Rules")
        val web2 = titled.webView()
        shadowOf(web2).webChromeClient.onReceivedTitle(web2, "Page")
        assertEquals("Rules", titled.requireView().findViewById<NavBar>(R.id.navBar).title)
    }
}
