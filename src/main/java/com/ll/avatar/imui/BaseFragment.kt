/*
 * Declares an open, empty Fragment subclass for other fragments to extend.
 */
package com.ll.avatar.imui

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
