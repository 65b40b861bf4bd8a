/*
 * Intercepts fragment transactions for UnityDelegateActivity: the add overloads never put the
 * fragment into a real transaction, and a RuntimePermissionsFragment among them has its requested
 * permissions read from its arguments and sent to UnityServer. The request is made at add time,
 * before any commit, so a caller that builds a transaction but never commits it still triggers the
 * request. Because add queues nothing, the commit variants have no work to do.
 */
package com.galnotra.avatar.unity.delegate

import android.app.Fragment
import android.app.FragmentTransaction
import android.view.View
import com.galnotra.avatar.unity.UnityServer
import com.yasirkula.unity.RuntimePermissionsFragment

/**
 * mBase is the real transaction opened by UnityDelegateFragmentManager.beginTransaction.
 */
class UnityDelegateFragmentTransaction(private val mBase:FragmentTransaction) : FragmentTransaction(){

    // Runtime permission fragments are not added; their request is handed to UnityServer instead
    private fun dealPermissionRequest(fragment: Fragment?) {
        // Any other fragment type, and a null fragment, is dropped without effect.
        if(fragment is RuntimePermissionsFragment){
            val permissions = fragment.arguments.getStringArray("RTP_Permissions")
            // A missing array sends no request, while an empty array is still forwarded.
            if(null != permissions){
                UnityServer.instance.requestPermissions(permissions, null)
            }
        }
    }

    /**
     * Returning this keeps chained calls such as add(...).commit() on the wrapper, whose commit
     * does nothing.
     */
    override fun add(fragment: Fragment?, tag: String?): FragmentTransaction {
        dealPermissionRequest(fragment)
        return this
    }

    /**
     * Same handling as the tagged overload; the container id is ignored.
     */
    override fun add(containerViewId: Int, fragment: Fragment?): FragmentTransaction {
        dealPermissionRequest(fragment)
        return this
    }

    /**
     * The container id and tag are ignored just as in the other overloads.
     */
    override fun add(containerViewId: Int, fragment: Fragment?, tag: String?): FragmentTransaction {
        dealPermissionRequest(fragment)
        return this
    }

    override fun replace(containerViewId: Int, fragment: Fragment?): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun replace(containerViewId: Int, fragment: Fragment?, tag: String?): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun remove(fragment: Fragment?): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun hide(fragment: Fragment?): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun show(fragment: Fragment?): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun detach(fragment: Fragment?): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun attach(fragment: Fragment?): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun setPrimaryNavigationFragment(fragment: Fragment?): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun isEmpty(): Boolean {
        TODO("Not yet implemented")
    }

    override fun setCustomAnimations(enter: Int, exit: Int): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun setCustomAnimations(enter: Int, exit: Int, popEnter: Int, popExit: Int): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun setTransition(transit: Int): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun addSharedElement(sharedElement: View?, name: String?): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun setTransitionStyle(styleRes: Int): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun addToBackStack(name: String?): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun isAddToBackStackAllowed(): Boolean {
        TODO("Not yet implemented")
    }

    override fun disallowAddToBackStack(): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun setBreadCrumbTitle(res: Int): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun setBreadCrumbTitle(text: CharSequence?): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun setBreadCrumbShortTitle(res: Int): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun setBreadCrumbShortTitle(text: CharSequence?): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun setReorderingAllowed(reorderingAllowed: Boolean): FragmentTransaction {
        TODO("Not yet implemented")
    }

    override fun runOnCommit(runnable: Runnable?): FragmentTransaction {
        TODO("Not yet implemented")
    }

    /**
     * No fragment was queued, so there is no transaction to commit; 0 is returned in place of a
     * back stack identifier.
     */
    override fun commit(): Int {
        return 0
    }

    /**
     * Same as commit: nothing to run, so 0 is returned.
     */
    override fun commitAllowingStateLoss(): Int {
        return 0
    }

    /**
     * Returns at once since add queued nothing.
     */
    override fun commitNow() {

    }

    /**
     * Likewise returns at once with nothing queued.
     */
    override fun commitNowAllowingStateLoss() {

    }

}
