/*
 * Fills a layout of avatar views with sample image Uris to exercise each single-avatar and
 * grouped-avatar setter.
 */
package com.ll.avatar.ui.demo

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ll.avatar.ui.databinding.FragmentAvatarTestBinding

class AvatarTestFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAvatarTestBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentAvatarTestBinding.inflate(inflater, container, false)
        val url =
            "http://test-cdn.example/alpha/assets/c3r3a94jf2nteskc4gig" + "?x-oss-process=image/resize,m_fill,w_100"
        val url2 =
            "http://world-cdn.example/be-static-asset/im/35f4a61bfec4eacb581b45a69c24da113d19757c/icon/worldChat.png?x-oss-process=image/resize,m_fill,w_90,h_90"
        val uri: Uri = Uri.parse(url)
        val uri2 = Uri.parse(url2)
        // Single-avatar cases: a Uri parsed from an empty string, the first Uri alone, the first
        // Uri with setInGame(true), and the second Uri with a true flag.
        binding.groupAvatar0.setAvatar(Uri.parse(""))
        binding.groupAvatar01.setAvatar(uri)
        binding.groupAvatar02.setAvatar(uri)
        binding.groupAvatar02.setInGame(true)
        binding.groupAvatar03.setAvatar(uri2, true)
        // The group cases pass one to four copies of the same Uri.
        binding.groupAvatar1.setAvatars(listOf(uri))
        binding.groupAvatar2.setAvatars(listOf(uri, uri))
        binding.groupAvatar3.setAvatars(listOf(uri, uri, uri))
        binding.groupAvatar4.setAvatars(listOf(uri, uri, uri, uri))
        return binding.root
    }

}
