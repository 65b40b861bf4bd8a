/*
 * Keeps one cached instance for each of four fragment classes and returns that same object
 * whenever the fragment manager asks for that class by name. Any other class name goes to the
 * default factory. clean() drops the cache so later requests build new fragments.
 */
package com.ll.avatar.mobile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.ll.avatar.imui.chatlist.ConvListFragment
import com.ll.avatar.imui.friend.contacts.ContactFragment
import com.ll.avatar.mobile.ui.hometab.HomeTabFragment
import com.ll.avatar.mobile.ui.userpage.UserPageTabFragment

/**
 * describe: factory提供fragment的单例, 防止fragment重复创建
 */
class MainFragmentFactory: FragmentFactory() {


    /**
     * Each field stays null until its class is first requested, then holds that instance until
     * clean() runs.
     */
    private var homeFragment: HomeTabFragment? = null
    private var convListFragment: ConvListFragment? = null
    private var friendsFragment: ContactFragment? = null
    private var userPageTabFragment: UserPageTabFragment? = null

    /**
     * Matches on the fully qualified class name, so two requests for HomeTabFragment get the same
     * object. An unlisted name such as a dialog class gets a new instance from super each time.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when (className) {
            HomeTabFragment::class.java.name -> {
                if (homeFragment == null) {
                    homeFragment = HomeTabFragment()
                }
                homeFragment!!
            }
            ConvListFragment::class.java.name -> {
                if (convListFragment == null) {
                    convListFragment = ConvListFragment()
                }
                convListFragment!!
            }
            ContactFragment::class.java.name -> {
                if (friendsFragment == null) {
                    friendsFragment = ContactFragment()
                }
                friendsFragment!!
            }
            UserPageTabFragment::class.java.name -> {
                if (userPageTabFragment == null) {
                    userPageTabFragment = UserPageTabFragment()
                }
                userPageTabFragment!!
            }
            else -> {
                super.instantiate(classLoader, className)
            }
        }
    }

    /**
     * Only clears references. Fragments already handed out stay where they are, and the next
     * request for each class creates a new one.
     */
    fun clean() {
        homeFragment = null
        convListFragment = null
        friendsFragment = null
        userPageTabFragment = null
    }
}
