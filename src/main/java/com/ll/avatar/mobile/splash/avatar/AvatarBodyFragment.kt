/*
 * Shows one avatar's body image in a full-size ImageView, loaded through Glide. The creator sets
 * the avatar on the public field before the fragment is shown. The avatar is written into the
 * saved-state bundle and read back in onViewCreated when a recreated fragment arrives with the
 * field empty.
 */
package com.ll.avatar.mobile.splash.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ll.avatar.mobile.splash.SplashAvatar

class AvatarBodyFragment : Fragment() {
    private lateinit var bodyView: ImageView
    var splashAvatar: SplashAvatar? = null

    override fun onSaveInstanceState(outState: Bundle) {
        // When no avatar was set, nothing is saved, so a recreated fragment shows a blank view.
        splashAvatar?.let { outState.putParcelable("splashAvatar", it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        bodyView = ImageView(requireContext())
        bodyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return bodyView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A value set directly on the field wins over the saved copy.
        if (splashAvatar == null) {
            splashAvatar = savedInstanceState?.getParcelable("splashAvatar")
        }
        splashAvatar?.let { s ->
            Glide
                .with(requireContext())
                .load(s.body)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bodyView)
        }
    }
}
