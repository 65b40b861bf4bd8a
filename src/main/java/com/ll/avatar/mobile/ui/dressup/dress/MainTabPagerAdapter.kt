/*
 * Supplies a ViewPager with one SubDressFragment per DressTab. The fragments are created once, in
 * tab order, when the adapter is built. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page
 * on screen reaches RESUMED.
 */
package com.ll.avatar.mobile.ui.dressup.dress

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ll.avatar.mobile.ui.dressup.entity.DressTab
import com.ll.avatar.mobile.ui.dressup.subv2.SubDressFragment

class MainTabPagerAdapter(fragmentManager: FragmentManager, subTabs: List<DressTab>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Filled in init and then reused, so getItem returns the same instance for a position, and
     * index i matches subTabs[i].
     */
    private val mFragmentList: ArrayList<Fragment> = ArrayList()

    init {
        for (item in subTabs) {
            mFragmentList.add(SubDressFragment.newInstance(item.id, item.kind))
        }
    }

    override fun getCount() = mFragmentList.size
    override fun getItem(position: Int) = mFragmentList[position]
    override fun getPageTitle(position: Int) = ""
    /**
     * Empties the list, so afterwards getCount returns 0 and getItem throws for any position.
     */
    fun clean() {
        mFragmentList.clear()
    }
}
