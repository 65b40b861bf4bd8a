package com.ll.avatar.mobile.video

import android.view.ViewGroup

/**
 * Holds the contract of a list item that can play video on its own (ListPlayerView).
 */
class AutoPlayDetector {

    interface IPlayTarget {
        /** The view whose on-screen area decides whether the target plays. */
        fun getOwner(): ViewGroup

        fun onActive()

        fun inActive(hide: Boolean)

        fun isPlaying(): Boolean
    }
}
