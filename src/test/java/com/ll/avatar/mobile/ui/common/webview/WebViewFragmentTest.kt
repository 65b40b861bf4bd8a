package com.ll.avatar.mobile.ui.common.webview

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.view.NavBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class WebViewFragmentTest {

    /** Opens navigation_web_view from the app's graph with the arguments its callers pass. */
    private fun open(vararg args: Pair<String, Any?>): WebViewFragment {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_Avatar)
        val activity = controller.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.xml.mobile_navigation)
        graph.setStartDestination(R.id.navigation_web_view)
        host.navController.setGraph(graph, bundleOf(*args))
        shadowOf(Looper.getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment as WebViewFragment
    }

    private fun WebViewFragment.webView() =
        requireView().findViewById<FrameLayout>(R.id.webViewContainer).getChildAt(0) as WebView

    /** J35: the page given by url loads, under the given title. */
    @Test
    fun loadsTheGivenPageUnderItsTitle() {
        val page = "file:///android_asset/local.html"
        val fragment = open("url" to page, "title" to "Rules")
        assertEquals(page, shadowOf(fragment.webView()).lastLoadedUrl)
        assertEquals("Rules", fragment.requireView().findViewById<NavBar>(R.id.navBar).title)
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
