/*
 * Every call returns the same fragment that was passed to the constructor.
 */
package com.ll.avatar.mobile.ui.gamedetailpage

import androidx.fragment.app.Fragment

class ViewModelFragmentProducer10(private val fragment: Fragment) : () -> Fragment by { fragment }
