/*
 * A list cell that shows a cover image and, when the auto-play detector activates it, plays its
 * video in the process-wide shared player. onActive loads the URL only when it differs from
 * ListPlayer.playingUrl. It then attaches the player to a lazily inflated PlayerView and starts
 * playback. inActive shows the cover again, detaches the player and clears playingUrl. The first
 * rendered frame fades the cover out over 250 ms. All cells share one player and one playingUrl.
 * So bindData must set videoUrl before activation, and a cell that stops must pass through
 * inActive so that the next cell prepares its own media.
 */
package com.ll.avatar.mobile.video

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ListPlayerViewBinding

class ListPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), AutoPlayDetector.IPlayTarget, Player.Listener {

    private val TAG = "ListPlayerView"
    /**
     * Stays null until getPlayerView inflates the stub, and keeps that view from then on.
     */
    private var playerView: PlayerView? = null

    private lateinit var binding: ListPlayerViewBinding
    /**
     * Becomes true in onActive once videoUrl is non-empty and false in inActive.
     * onDetachedFromWindow reads it to decide whether to release the player.
     */
    private var playing: Boolean = false
    /**
     * This is the same instance that every ListPlayerView holds, so a volume change here applies
     * to whichever cell plays.
     */
    private var exoPlayer: SimpleExoPlayer = ExoPlayerManager.instance.getPlayer()
    var coverUrl: String = ""
    var videoUrl: String = ""
    private var coverImageLoadState: Boolean = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.list_player_view, this)
        binding = ListPlayerViewBinding.bind(view)
        binding.root.clipToOutline = true
    }

    override fun getOwner(): ViewGroup {
        return binding.root
    }

    // Inflates the player view stub lazily on first use
    private fun getPlayerView(): PlayerView? {
        if (playerView == null) {
            LoggerUtil.debug(TAG, "release viewStub")
            val viewStub = findViewById<ViewStub>(R.id.stub_import)
            playerView = viewStub.inflate().findViewById(R.id.player_view)
        }
        (playerView?.videoSurfaceView as SurfaceView).setZOrderMediaOverlay(true)
        return playerView
    }

    override fun onActive() {
        if (videoUrl.isEmpty()) {
            return
        }
        LoggerUtil.debug(TAG, "onActive $videoUrl")
        // If the URL equals playingUrl, the shared player already holds this media, so
        // setMediaItem and prepare are skipped and only visibility and play are redone. For
        // example, reactivating a cell with URL u without an inActive in between finds playingUrl
        // == u.
        if (!TextUtils.equals(videoUrl, ListPlayer.playingUrl)) {
            binding.layoutVideo.visibility = View.VISIBLE
            getPlayerView()?.player = exoPlayer
            val item: MediaItem = MediaItem.fromUri(videoUrl)
            exoPlayer.setMediaItem(item)
            exoPlayer.prepare()
            ListPlayer.playingUrl = videoUrl
            // Registers this view so that onRenderedFirstFrame reaches it; inActive removes the
            // registration again.
            exoPlayer.addListener(this)
        }
        getPlayerView()?.visibility = View.VISIBLE
        exoPlayer.play()

        playing = true
    }

    override fun inActive(hide: Boolean) {
        LoggerUtil.debug(TAG, "inActive $videoUrl")
        binding.coverImage.visibility = View.VISIBLE
        // Hiding the video is queued behind the current UI work, after the cover has already been
        // made visible.
        binding.coverImage.post {
            binding.layoutVideo.visibility = View.INVISIBLE
            getPlayerView()?.visibility = View.INVISIBLE
        }

        getPlayerView()?.player = null
        ExoPlayerManager.instance.getPlayer().removeListener(this)
        // Clearing playingUrl makes the next onActive set and prepare the media again, even for
        // this same URL.
        ListPlayer.playingUrl = ""

        playing = false
    }

    override fun isPlaying(): Boolean {
        return playing
    }

    /**
     * Stores both URLs and loads the cover into the image view. bitmapCallback receives the bitmap
     * only when the load succeeds. Both listener methods return false, so Glide still puts the
     * placeholder, the error colour or the bitmap into the view.
     */
    fun bindData(coverUrl: String, videoUrl: String, bitmapCallback: ((Bitmap) -> Unit)? = null) {
        this.coverUrl = coverUrl
        this.videoUrl = videoUrl
        Glide.with(this).asBitmap().load(coverUrl).placeholder(R.color.c1_1).error(R.color.c1_1)
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    if (resource != null) {
                        coverImageLoadState = true
                        bitmapCallback?.let { it(resource) }
                    }
                    return false
                }
            }).into(binding.coverImage)
    }

    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
        binding.layoutVideo.visibility = View.VISIBLE
        // The cover fades from opaque to transparent over 250 ms and is then set to GONE, but only
        // if it is showing.
        if (binding.coverImage.visibility == View.VISIBLE) {
            val alphaAnimation: Animation = AlphaAnimation(1.0f, 0f)
            alphaAnimation.duration = 250
            binding.coverImage.clearAnimation()
            binding.coverImage.startAnimation(alphaAnimation)
            binding.coverImage.visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching releases the shared player if this view is the one playing.
        if (playing) {
            inActive(true)
        }
    }

    /**
     * Acts on the shared player, so the mute also holds for whichever cell plays next until unMute
     * is called.
     */
    fun mute() {
        exoPlayer.volume = 0f
    }

    fun unMute() {
        exoPlayer.volume = 1f
    }


}
