/*
 * Holds one shared NavController and ready-made NavOptions animation sets, so navigation code
 * anywhere can reuse the same transitions. navController is lateinit, so reading it before it is
 * assigned throws UninitializedPropertyAccessException.
 */
package com.ll.avatar.imui.utils

import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.ll.avatar.rn.R

class NavUtils {
    companion object {
        lateinit var navController: NavController
        /**
         * A horizontal slide: going forward brings the new screen in from the right and moves the
         * old one out to the left, and going back runs the reverse.
         */
        val navOptions = navOptions {
            anim {
                enter = R.anim.in_from_right
                exit = R.anim.out_to_left
                popEnter = R.anim.in_to_left
                popExit = R.anim.out_from_right
            }
        }

        /**
         * Like the next two sets, this sets only enter and popExit, so the screen underneath gets
         * no exit or popEnter animation.
         */
        val navFadeOptions = navOptions {
            anim {
                enter = R.anim.dialog_top_enter
                popExit = R.anim.dialog_top_exit
            }
        }

        val navBottomEnterOptions = navOptions {
            anim {
                enter = R.anim.bottom_anim_enter
                popExit = R.anim.bottom_anim_exit
            }
        }

        val navVerticalOptions = navOptions {
            anim {
                enter = R.anim.bottom_anim_enter
                popExit = R.anim.to_bottom_exit
            }
        }

        /**
         * Uses animator resources instead of anim resources and sets no pop animations.
         */
        val unityMapOption = navOptions {
            anim {
                enter = R.animator.nav_default_enter_anim
                exit = R.animator.nav_default_exit_anim
            }
        }
    }
}
