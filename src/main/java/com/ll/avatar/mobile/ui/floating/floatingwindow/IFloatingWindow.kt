/*
 * Contract for showing, hiding and switching the kind of a floating window.
 */
package com.ll.avatar.mobile.ui.floating.floatingwindow

interface IFloatingWindow {

  fun show(type: FloatingWindowShowType)

  fun hide()

  fun updateShowType(type: FloatingWindowShowType)

  fun initFloatingView()

}
