/*
 * Extends the library's sliding tab layout so that each tab title shows an icon-font glyph,
 * switching between a selected and an unselected form. Each constructor installs a select listener
 * that repaints the old tab and the new one. notifyDataSetChanged repaints every tab after the
 * superclass rebuilds them. Both paths read private superclass fields by reflection, and
 * setTitleIcons must run before notifyDataSetChanged, or the titles come out blank.
 */
package com.ll.avatar.mobile.ui.dressup

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.ReflectUtils
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ll.avatar.mobile.R

class CustomSlidingTabLayout : SlidingTabLayout {

    /**
     * Holds one entry per tab, indexed by tab position; it stays null until setTitleIcons is
     * called.
     */
    private var titleIcons: List<MainTabIcon>? = null

    fun setTitleIcons(icons: List<MainTabIcon>) {
        this.titleIcons = icons
    }

    constructor(context: Context) : super(context) {
        // currentTab is cleared first and position is set second, so if both are the same index
        // the tab still ends up selected.
        setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                updateSelectIcon(currentTab, false)
                updateSelectIcon(position, true)
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                updateSelectIcon(currentTab, false)
                updateSelectIcon(position, true)
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                updateSelectIcon(currentTab, false)
                updateSelectIcon(position, true)
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }


    /**
     * position must be a valid tab index, and titleIcons, if set, must have an entry for it.
     * Otherwise getChildAt returns null or get throws.
     */
    fun updateSelectIcon(position: Int, select: Boolean) {
        // 通过反射获取mTabsContainer
        val mTabsContainer = ReflectUtils.reflect(this).field("mTabsContainer").get<LinearLayout>()
        val tabView = mTabsContainer.getChildAt(position)
        val iconFont = tabView.findViewById<View>(R.id.tv_tab_title) as TextView

        // The icon font is applied on every call, so the glyph strings render as icons whatever
        // typeface the tab had before.
        iconFont.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.iconfont), Typeface.NORMAL)

        if (select) {
            val selectedIcon = titleIcons?.get(position)?.selectedIcon
            iconFont.text = selectedIcon
        } else {
            val unSelectedIcon = titleIcons?.get(position)?.unSelectedIcon
            iconFont.text = unSelectedIcon
        }
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()

        // 通过反射获取mTabCount
        val mTabCount = ReflectUtils.reflect(this).field("mTabCount").get<Int>()

        // Only currentTab gets its selected glyph; every other tab gets its unselected one.
        for (i in 0 until mTabCount) {
            updateSelectIcon(i, i == currentTab)
        }
    }


}
