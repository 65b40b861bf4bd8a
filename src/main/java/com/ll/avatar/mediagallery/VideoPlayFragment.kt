/*
 * Plays one video from a URL taken from the fragment arguments, with a play/pause button, a button
 * that flips between portrait and landscape, and a seek bar that works in whole seconds. The
 * player lives in VideoPlayViewModel, so it outlives the fragment's view, and the argument
 * useParentViewModelOwner can move that ViewModel to the parent fragment or activity so another
 * screen can share the same player. onCreate reads the arguments, then onCreateView builds the
 * ViewModel and binding, wires the controls and calls setupPlayer. onPause and onResume record
 * whether playback was meant to run and restore it, and onDestroy drops the player only when this
 * fragment built it and the activity is not merely changing configuration.
 */
package com.ll.avatar.mediagallery

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.ll.avatar.mediagallery.databinding.FragmentVideoPlayBinding
import com.ll.avatar.mediagallery.utils.VideoControlAutoHideHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job

class VideoPlayFragment : Fragment() {
    companion object {
        /**
         * Seek bar progress counts units of this many milliseconds, so progress 42 seeks to 42 *
         * 1000 = 42000 ms.
         */
        private const val SEEK_DEFAULT_INTERVAL = 1000
    }

    var videoUrl: String? = null

    var videoTitle: String? = null

    var binding: FragmentVideoPlayBinding? = null

    val player: AvatarPlayer?
        get() = viewModel.player

    lateinit var viewModel: VideoPlayViewModel

    /**
     * Set only when setupPlayer builds the player itself, so a player found already in a shared
     * ViewModel is left alone in onDestroy.
     */
    var needClearPlayer = false

    /**
     * Captured when a seek-bar drag starts, so onStopTrackingTouch resumes playback only if the
     * video was playing before the drag.
     */
    var isPlayingBeforeSeeking = false

    var autoHideHelper: VideoControlAutoHideHelper? = null

    var useParentViewModelOwner = false

    val isControlShown: Boolean
        get() = binding?.videoControlView?.visibility == View.VISIBLE
    var hideCoroutineJob: Job? = null

    /**
     * Holds playWhenReady as it was in onPause, so onResume restarts only a video that was meant
     * to be playing.
     */
    private var isPlayingBeforePause = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            videoUrl = it.getString("videoUrl")
            videoTitle = it.getString("videoTitle")
            useParentViewModelOwner = it.getBoolean("useParentViewModelOwner", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The shared owner falls back from the parent fragment to the activity and then to this
        // fragment.
        val owner: ViewModelStoreOwner = if (useParentViewModelOwner) {
            parentFragment ?: activity ?: this
        } else {
            this
        }
        // Must run before setupPlayer or any control callback, because the player getter reads
        // this lateinit field.
        viewModel = ViewModelProvider(owner)[VideoPlayViewModel::class.java]
        binding = FragmentVideoPlayBinding.inflate(inflater)
        binding?.viewModel = viewModel
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.playPauseButton?.setOnClickListener {
            player?.let {
                // Testing playWhenReady rather than isPlaying means a player that is buffering but
                // set to play gets paused instead of started again.
                if (it.playWhenReady) {
                    it.pause()
                } else {
                    it.play()
                }
            }
        }
        binding?.fullScreenButton?.setOnClickListener {
            // Either landscape orientation switches to portrait, and any other value, including
            // unspecified, switches to landscape.
            if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            ) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        binding?.seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress set by code is ignored, so updating the bar does not feed back into a
                // seek.
                if (fromUser) {
                    player?.seekTo(progress * SEEK_DEFAULT_INTERVAL.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isPlayingBeforeSeeking = player?.isPlaying == true
                // Pausing during the drag stops playback from running between the many seeks fired
                // while the thumb moves.
                player?.pause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // One last seek to the released position, with a null seek bar treated as progress
                // 0.
                player?.seekTo((seekBar?.progress ?: 0) * SEEK_DEFAULT_INTERVAL.toLong())
                if (isPlayingBeforeSeeking) {
                    startPlaying()
                }
            }
        })
        setupPlayer()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Cleared again in onPause, so the window extends past the screen bounds only while this
        // fragment is resumed.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        if (isPlayingBeforePause) {
            isPlayingBeforePause = false
            startPlaying()
        }
    }

    private fun setupPlayer() {
        // With no binding or no URL, it returns before creating a player or the auto-hide helper.
        val binding = binding ?: return
        val playUrl = videoUrl ?: return
        // A player already in the ViewModel, after rotation or from a shared owner, is reused
        // without adding the media item a second time.
        if (viewModel.player == null) {
            viewModel.player =
                SimpleExoPlayer.Builder(requireContext()).buildAvatarPlayer().apply {
                    addMediaItem(MediaItem.fromUri(playUrl))
                    videoComponent?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                }

            needClearPlayer = true
        }
        binding.playerView?.player = player
        binding.playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        // A player that is already playing is neither prepared again nor restarted.
        player?.also { player ->
            if (!player.isPlaying) {
                player.prepare()
                startPlaying()
            }
        }
        // Built at most once per fragment instance, and it gets weak references, so it does not
        // keep the views or the coroutine scope alive.
        if (autoHideHelper == null) {
            autoHideHelper = VideoControlAutoHideHelper(
                WeakReference(binding.root as? ViewGroup),
                listOf(
                    WeakReference(this.binding?.topBar),
                    WeakReference(this.binding?.videoControlView)
                ),
                WeakReference(lifecycleScope)
            )
        }
    }

    private fun startPlaying() {
        player?.play()
    }

    private fun stopPlaying() {
        player?.stop()
    }

    override fun onPause() {
        super.onPause()
        // Read before pausing, because pause would turn playWhenReady off.
        isPlayingBeforePause = player?.playWhenReady == true
        player?.pause()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Brings back the system bars when the screen is left.
        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        show()
    }

    private fun hide() {
    }

    private fun show() {
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.also {
            // During a configuration change, both the orientation and the player are kept for the
            // recreated fragment. Only plain landscape is reset to portrait.
            if (!it.isChangingConfigurations) {
                if (it.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                // Only release a player this fragment created itself
                if (needClearPlayer) {
                    viewModel.player = null
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here and rebuilt in the
        // next onCreateView.
        binding = null
    }
}
