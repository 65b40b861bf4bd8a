package com.ll.avatar.mobile.ui.gameplay.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The in-game menu drawer over the engine's surface: while no drawer is open it leaves touches to
 * the game below.
 */
class GamePlayDrawerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DrawerLayout(context, attrs) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        isDrawerOpen(GravityCompat.START) && super.onTouchEvent(ev)
}
