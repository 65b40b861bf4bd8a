package com.ll.avatar.anlytics

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Reports a page show each time a fragment that is an AnalyticsPage with an id resumes, with the
 * id of the page shown before it (across all activities) and the page's own parameters.
 */
class PartyFragmentLifecycleCallback(private val activity: Activity) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        val page = f as? AnalyticsPage ?: return
        val pageId = page.analyticsPanelId ?: return
        AvatarAnalytics.instance().onPageShow(pageId, lastPageId, page.getAnalyticsParams())
        lastPageId = pageId
    }

    companion object {
        /** Id of the page shown last; empty before the first one. */
        @Volatile
        var lastPageId: String = ""
            private set
    }
}
