/*
 * Drives a header view from the app bar's collapse progress inside a CoordinatorLayout. Each time
 * the bar moves, onDependentViewChanged turns the scrolled fraction into the header cover's alpha.
 * At full collapse it shows the header's action buttons and tints tabView. Below that, it hides
 * the buttons and clears the tint. The caller must set tabView, for example through from, or the
 * buttons and tab are never updated.
 */
package com.ll.avatar.mobile.ui.gamedetailpage.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.LayoutGameBasicInfoBinding
import com.ll.avatar.mobile.databinding.LayoutGameDetailPageHeadBinding
import kotlin.math.abs

class GameDetailHeadBehavior(val context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<View>(context, attrs) {
    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency is AppBarLayout){
            // A positive y means the bar is pushed below its rest position, so nothing is changed.
            if (dependency.y>0){
                return true
            }
            val headBasicInfo =
                LayoutGameBasicInfoBinding.bind(parent.findViewById<View>(R.id.basicInfo))
            //curY = offsetY，totalScrollRange = totalRange
            val curY = abs(dependency.y)
            val totalRange = dependency.totalScrollRange
            //比例关系
            val ratio = curY / totalRange
            val headBinding = LayoutGameDetailPageHeadBinding.bind(child)
            headBinding.coverView.alpha = ratio
            // All button and tab updates are skipped until tabView is assigned.
            tabView?.let{ tabView ->
                if (ratio>=1f){//透明度为1
                    // The header quick-start button is shown only when the basic-info quick-start
                    // button is visible.
                    headBinding.tvHeadQuickStart.visibility =
                        if (headBasicInfo.tvQuickStart.isVisible)  View.VISIBLE else View.GONE
                    headBinding.tvHeadCreateRoom.visibility = View.VISIBLE
                    tabView.setBackgroundColor(ContextCompat.getColor(context,R.color.c1_1))
                }else{//透明度小于1
                    headBinding.tvHeadQuickStart.visibility = View.GONE
                    headBinding.tvHeadCreateRoom.visibility = View.GONE
                    tabView.background = null
                }
            }
        }
        // Returning true tells the CoordinatorLayout that the child's state changed.
        return true
    }

    var tabView: View? = null
    companion object {
        /**
         * require throws IllegalArgumentException if the view is not in a CoordinatorLayout or has
         * another behavior.
         */
        fun <V : View?> from(view: V): GameDetailHeadBehavior {
            val params = view!!.layoutParams
            require(params is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }
            val behavior = params.behavior
            require(behavior is GameDetailHeadBehavior) { "The view is not associated with GameDetailHeadBehavior" }
            return behavior
        }
    }
}
