/*
 * Checks under Robolectric that app resources load: view bindings inflate against the app theme,
 * and the navigation XML parses into a graph with the expected start, destinations and actions.
 * The graph is inflated through a navigator provider holding the graph navigator plus one bare
 * navigator under the "fragment" and "dialog" names. This lets those entries be read as plain
 * destinations without any fragment machinery.
 */
package com.ll.avatar.mobile.res

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.navigation.NavGraphNavigator
import org.robolectric.RuntimeEnvironment
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.FragmentPartyListRoomBinding
import com.ll.avatar.mobile.databinding.FragmentScriptDetailBinding
import com.ll.avatar.mobile.databinding.FragmentSquadHallBinding
import com.ll.avatar.mobile.databinding.SplashPageFragmentBinding
import com.ll.avatar.mobile.databinding.LayoutTitlebarBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ResourcesTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Avatar)
    private val inflater = LayoutInflater.from(context)

    /** View bindings inflate their layouts and find every view they bind. */
    @Test
    fun bindingsInflateAndFindTheirViews() {
        assertNotNull(LayoutTitlebarBinding.inflate(inflater).root)
        assertNotNull(SplashPageFragmentBinding.inflate(inflater).root)
        assertNotNull(FragmentPartyListRoomBinding.inflate(inflater).root)
        assertNotNull(FragmentScriptDetailBinding.inflate(inflater).root)
        assertNotNull(FragmentSquadHallBinding.inflate(inflater).root)
    }

    /** The nav graph starts at the splash page and holds the destinations and actions the code navigates to. */
    @Test
    fun navGraphHasTheCodesDestinationsAndActions() {
        // NavInflater needs a navigator for every element name in the XML; a tag with none
        // registered makes inflate throw.
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(FragmentStandIn())
            // The same class is registered again under "dialog", since its @Navigator.Name only
            // covers "fragment".
            addNavigator("dialog", FragmentStandIn())
        }
        val graph = NavInflater(context, provider).inflate(R.xml.mobile_navigation)
        assertEquals(R.id.navigation_splash, graph.startDestinationId)
        for (id in intArrayOf(R.id.navigation_home_tab, R.id.navigation_user_page, R.id.navigation_textedit,
                R.id.navigation_web_view, R.id.squadFragment, R.id.appChatFragment, R.id.singleMatchFragment)) {
            assertNotNull(graph.findNode(id))
        }
        // A missing action yields null, and !! then fails the test.
        assertEquals(R.id.navigation_user_page, graph.getAction(R.id.qr_code_navigate_to_user_page)!!.destinationId)
        assertEquals(R.id.navigation_home_tab, graph.getAction(R.id.navigate_to_single_home)!!.destinationId)
    }
}

/** Reads fragment and dialog destinations without a fragment manager. */
@Navigator.Name("fragment")
private class FragmentStandIn : Navigator<NavDestination>() {
    /**
     * A plain NavDestination is enough for findNode and getAction; no fragment class is resolved.
     */
    override fun createDestination() = NavDestination(this)
}
