/*
 * Reuses UserPageFragment unchanged under its own class name and adds no behavior.
 */
package com.ll.avatar.mobile.ui.userpage

class UserPageTabFragment : com.ll.avatar.mobile.ui.userpage.UserPageFragment()
