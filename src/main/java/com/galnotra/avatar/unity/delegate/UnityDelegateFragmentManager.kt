/*
 * Wraps a real FragmentManager so that transactions begun through UnityDelegateActivity's
 * getFragmentManager are handled by UnityDelegateFragmentTransaction instead of the platform.
 * Calls flow from the activity to this manager to a new transaction wrapper, whose add calls turn
 * permission fragments into UnityServer requests. Only beginTransaction and
 * executePendingTransactions use the wrapped manager.
 */
package com.galnotra.avatar.unity.delegate

import android.app.Fragment
import android.app.FragmentManager
import android.app.FragmentTransaction
import android.os.Bundle
import java.io.FileDescriptor
import java.io.PrintWriter

/**
 * mBase is the activity's own manager; a fresh wrapper is built around it on each
 * getFragmentManager call, so this class holds no state besides it.
 */
class UnityDelegateFragmentManager(private val mBase :android.app.FragmentManager) : android.app.FragmentManager() {
    override fun beginTransaction(): FragmentTransaction? {
        // A real transaction is still opened on the base manager and handed to the wrapper, which
        // keeps it as its own mBase.
        val base = mBase.beginTransaction()
        return UnityDelegateFragmentTransaction(base)
    }

    override fun executePendingTransactions(): Boolean {
        // Delegates directly; transactions begun through this wrapper commit nothing to the base,
        // so this only runs work queued on the base by other callers.
        return mBase.executePendingTransactions()
    }

    override fun findFragmentById(id: Int): Fragment? {
        TODO("Not yet implemented")
    }

    override fun findFragmentByTag(tag: String?): Fragment? {
        TODO("Not yet implemented")
    }

    override fun popBackStack() {
        TODO("Not yet implemented")
    }

    override fun popBackStack(name: String?, flags: Int) {
        TODO("Not yet implemented")
    }

    override fun popBackStack(id: Int, flags: Int) {
        TODO("Not yet implemented")
    }

    override fun popBackStackImmediate(): Boolean {
        TODO("Not yet implemented")
    }

    override fun popBackStackImmediate(name: String?, flags: Int): Boolean {
        TODO("Not yet implemented")
    }

    override fun popBackStackImmediate(id: Int, flags: Int): Boolean {
        TODO("Not yet implemented")
    }

    override fun getBackStackEntryCount(): Int {
        TODO("Not yet implemented")
    }

    override fun getBackStackEntryAt(index: Int): BackStackEntry? {
        TODO("Not yet implemented")
    }

    override fun addOnBackStackChangedListener(listener: OnBackStackChangedListener?) {
        TODO("Not yet implemented")
    }

    override fun removeOnBackStackChangedListener(listener: OnBackStackChangedListener?) {
        TODO("Not yet implemented")
    }

    override fun putFragment(bundle: Bundle?, key: String?, fragment: Fragment?) {
        TODO("Not yet implemented")
    }

    override fun getFragment(bundle: Bundle?, key: String?): Fragment? {
        TODO("Not yet implemented")
    }

    override fun getFragments(): MutableList<Fragment>? {
        TODO("Not yet implemented")
    }

    override fun saveFragmentInstanceState(f: Fragment?): Fragment.SavedState? {
        TODO("Not yet implemented")
    }

    override fun isDestroyed(): Boolean {
        TODO("Not yet implemented")
    }

    override fun registerFragmentLifecycleCallbacks(
        cb: FragmentLifecycleCallbacks?,
        recursive: Boolean
    ) {
        TODO("Not yet implemented")
    }

    override fun unregisterFragmentLifecycleCallbacks(cb: FragmentLifecycleCallbacks?) {
        TODO("Not yet implemented")
    }

    override fun getPrimaryNavigationFragment(): Fragment? {
        TODO("Not yet implemented")
    }

    override fun dump(
        prefix: String?,
        fd: FileDescriptor?,
        writer: PrintWriter?,
        args: Array<out String>?
    ) {
        TODO("Not yet implemented")
    }

    override fun isStateSaved(): Boolean {
        TODO("Not yet implemented")
    }
}
