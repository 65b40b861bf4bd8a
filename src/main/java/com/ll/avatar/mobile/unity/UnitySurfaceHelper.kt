/*
 * Shows a shared Unity render output inside app views in two ways. A TextureView bound to the
 * SurfaceTexture cached by LuaModule is placed in a root view whenever the hub state is Loaded. A
 * SurfaceView's surface is attached, updated and detached with UnityModule.serverService under
 * surfaceTag and surfacePriority. The helper observes its owner's lifecycle from construction,
 * keeps the root's height equal to the app screen height, and drops its view references on
 * ON_DESTROY. attachGameSurfaceView must run before refreshGraphicsQuality for a snapshot
 * placeholder to appear.
 */
package com.ll.avatar.mobile.unity

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.galnotra.avatar.unity.models.GameGraphicsQuality
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.component.lua.LuaModule
import com.ll.avatar.mobile.utils.AppManager
import com.ll.avatar.mobile.utils.removeParent
import com.ll.avatar.pure_ext.view.hideLoading
import com.ll.avatar.pure_ext.view.showLoading

import java.util.concurrent.CancellationException

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * 大厅管理类
 * @param surfaceTag 同一个 activity 或 fragment 创建多个时, 为区分实例需要一个 tag
 * @param surfacePriority attach surface 时传给 serverService 的优先级
 */
class UnitySurfaceHelper(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val surfaceTag: String,
    @Suppress("MemberVisibilityCanBePrivate")
    internal val surfacePriority: Int = 0,
) : LifecycleEventObserver, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Includes surfaceTag so log lines from several helpers on one screen can be told apart.
     */
    @Suppress("PropertyName")
    internal val TAG: String = "UnitySurfaceHelper($surfaceTag)"

    /**
     * Set by attachGameSurfaceView; refreshGraphicsQuality adds its placeholder here.
     */
    private var mUnityGroup: ViewGroup? = null // 父容器
    /**
     * Only used as the source that copyGamePixel snapshots.
     */
    private var mSurfaceView: SurfaceView? = null

    /**
     * Inflated once and reused for every showLoading while the hub is not Loaded.
     */
    internal val  loadingLayout: View
    /**
     * Root whose height onGlobalLayout enforces and in which the texture listener searches for
     * hub_texture_view.
     */
    private var  mRootView: ViewGroup? = null



    /**
     * Registering here means the ON_DESTROY cleanup runs even when setUp is never called.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
        loadingLayout = View.inflate(context, R.layout.layout_loading_2022, null)
    }

    @Suppress("unused")
    @JvmOverloads
    fun setUp(
        rootView: ViewGroup,
        loadingParent: ViewGroup? = null,
        initialEvent: suspend () -> Unit,
    ) {
        // Set before collecting so this root already drives onGlobalLayout when the first state
        // arrives.
        setRootView(rootView)
        lifecycleOwner.lifecycleScope.launch {
            try {
                // collectLatest cancels the block for the previous state when a new one arrives,
                // so if the state leaves Loaded while initialEvent is suspended, initialEvent is
                // cancelled and the root is cleared.
                LuaModule.get().hubStateFlow.collectLatest { state ->
                    LoggerUtil.info("$TAG >>> hubStateFlow state: $state")
                    if (state == LuaModule.LocalMapState.Loaded) {
                        addSurfaceToView(rootView)
                        loadingParent?.let { it.hideLoading() }
                        initialEvent()
                    } else {
                        // Any non-Loaded state empties the root, including the TextureView, and
                        // covers loadingParent with loadingLayout.
                        rootView.removeAllViews()
                        loadingParent?.let { it.showLoading(loadingLayout) }
                    }
                }
            } catch (e: Exception) {
                // Collection ends with a CancellationException when lifecycleScope is cancelled;
                // it is logged as info and not rethrown.
                if (e is CancellationException) {
                    LoggerUtil.info("$TAG >>> setUp canceled.")
                } else {
                    LoggerUtil.error("$TAG >>> setUp error: $e")
                }
            }
        }
    }

    // 监听根布局变化的高度
    private fun setRootView(rootView: ViewGroup?) {
        // Detaching from the previous root first keeps a single root driving onGlobalLayout;
        // passing null only detaches.
        mRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        mRootView = null
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        mRootView = rootView
    }

    // 将 surface 添加到指定容器, 500ms 后再添加一次
    internal fun addSurfaceToView(view: ViewGroup) {
        LoggerUtil.debug("$TAG >>> addSurfaceToView. ")
        // Each call builds a new TextureView, so the second pass after 500 ms replaces the first
        // view with a fresh one bound to the same cached SurfaceTexture.
        addSurfaceAction(view)
        lifecycleOwner.lifecycleScope.launch {
            delay(500)
            addSurfaceAction(view)
        }
    }

    private fun addSurfaceAction(view: ViewGroup) {
        LoggerUtil.debug("$TAG >>> addSurfaceAction. ")
        try {
            val context = view.context
            val unityTextureView = getUnityTextureView(context)
            if (unityTextureView.parent == view) {
                return
            }
            // removeParent detaches the view from any earlier container, and removeAllViews leaves
            // it as this container's only child.
            unityTextureView.removeParent()
            view.removeAllViews()
            view.addView(unityTextureView)
        } catch (e: Exception) {
            // Errors are only logged; the container may already have been emptied.
            Log.e(TAG, "addSurfaceToView: $e")
        }
    }

    // 创建新的 TextureView, 并绑定 LuaModule 缓存的 SurfaceTexture
    @Synchronized
    private fun getUnityTextureView(context: Context): TextureView {
        // Synchronized on this helper, so concurrent callers build and bind views one at a time.
        LoggerUtil.debug("$TAG >>> getUnityTextureView. ")
        val unityTextureView = TextureView(context)
        unityTextureView.id = R.id.hub_texture_view

        if (unityTextureView.surfaceTextureListener == null) {
            unityTextureView.surfaceTextureListener = listener
        }
        // Binding the cached SurfaceTexture makes the view show what is rendered into it instead
        // of a texture of its own.
        val surfaceTexture = LuaModule.get().surfaceTexture
        LoggerUtil.debug("$TAG >>> use saved surfacetexture. ")
        if (unityTextureView.surfaceTexture != surfaceTexture) {
            unityTextureView.surfaceTexture = surfaceTexture
        }
        return unityTextureView
    }

    /**
     * Shared by every TextureView this helper creates.
     */
    private val  listener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(
            surface: SurfaceTexture,
            width: Int,
            height: Int,
        ) {
            LoggerUtil.debug("$TAG >>> onSurfaceTextureAvailable. width=$width, height=$height")
            if (surface != LuaModule.get().surfaceTexture) {
                // 与缓存的 surfaceTexture 不一致时, 用缓存的替换
                mRootView?.findViewById<TextureView>(R.id.hub_texture_view)?.let { mUnityTextureView ->
                    mUnityTextureView.surfaceTexture = LuaModule.get().surfaceTexture
                }
            }
        }

        override fun onSurfaceTextureSizeChanged(
            surface: SurfaceTexture,
            width: Int,
            height: Int,
        ) {
            LoggerUtil.debug("$TAG >>> onSurfaceTextureSizeChanged. width=$width, height=$height")
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            LoggerUtil.debug("$TAG >>> onSurfaceTextureDestroyed. ")
            // Returning false tells TextureView not to release the SurfaceTexture, keeping the
            // LuaModule texture usable by the next view.
            return false
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

        }

    }

    override fun onGlobalLayout() {
        mRootView?.let { mRootView ->
            val appHeight: Int = AppManager.getAppScreenSize(mRootView.context as Activity).height
            LoggerUtil.debug("$TAG >>> onGlobalLayout. appHeight=$appHeight, rootViewHeight=${mRootView.height}")
            if (mRootView.height != appHeight) {
                val layoutParams = mRootView.layoutParams
                layoutParams.height = appHeight
                mRootView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Only ON_DESTROY is handled; surface detaching is left to the SurfaceHolder callbacks.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            LoggerUtil.debug("$TAG >>> $surfaceTag LifecycleOwner ON_DESTROY. ")
            setRootView(null)
            mSurfaceView = null
            mUnityGroup = null
        }
    }

    fun attachGameSurfaceView(parentView: ViewGroup) {
        mUnityGroup = parentView
        // Built with the helper's context, not the parent's.
        val surfaceView = SurfaceView(context)
        surfaceView.holder.setFormat(PixelFormat.OPAQUE)
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                val id = surfaceTag
                LoggerUtil.debug("$TAG >>> surfaceCreated. id=$id")
                // Runs on IO in lifecycleScope, so it does not run if the owner is destroyed
                // first.
                lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    UnityModule.serverService.attachSurface(
                        id,
                        surfacePriority,
                        holder.surface
                    )
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                val id = surfaceTag
                LoggerUtil.debug("$TAG >>> surfaceChanged. id=$id, _width=$width, _height=$height")
                lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    // Resends the same surface under the same id after a format or size change.
                    UnityModule.serverService.updateSurface(
                        id,
                        holder.surface
                    )
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                val id = surfaceTag
                LoggerUtil.debug("$TAG >>> surfaceDestroyed. id=$id")
                // Uses the process scope so the detach still runs when the surface is destroyed
                // during owner teardown, after lifecycleScope is cancelled.
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                    UnityModule.serverService.detachSurface(id)
                }
            }
        })
        // Lets the SurfaceView take focus, including in touch mode.
        surfaceView.isFocusable = true
        surfaceView.isFocusableInTouchMode = true
        parentView.addView(surfaceView)
        mSurfaceView = surfaceView
    }

    /**
     * 更新Unity场景画质
     */
    @Volatile
    private var isRefreshingGraphics = false
    /**
     * Returns false only while a refresh is running; true means one was scheduled, not finished.
     * The flag is rechecked inside the coroutine because two quick calls can both pass the outer
     * check before either sets it; the second then exits.
     */
    fun refreshGraphicsQuality(quality: GameGraphicsQuality): Boolean {
        if (isRefreshingGraphics) return false
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (isRefreshingGraphics) return@launch
            isRefreshingGraphics = true
            try {
                // 模型场景添加截图占位
                val bitmap = copyGamePixel()
                val ivPlaceholder = bitmap?.let {
                    ImageView(context).apply {
                        setImageBitmap(it)
                    }
                }
                // Null when there is no SurfaceView or the copy failed, so nothing covers the
                // scene then.
                ivPlaceholder?.let { mUnityGroup?.addView(it) }
                try {
                    withContext(Dispatchers.IO) {
                        UnityModule.gameService.setGraphicsQuality(quality)
                        // Keeps the placeholder for a fixed 2 s after setGraphicsQuality returns.
                        delay(2000)
                        LoggerUtil.debug(
                            TAG,
                            "setGraphicsQuality"
                        )
                    }
                } finally {
                    // Runs on error or cancellation too, before the outer catch logs.
                    ivPlaceholder?.let { mUnityGroup?.removeView(it) }
                    bitmap?.recycle()
                }
            } catch (e: Exception) {
                LoggerUtil.error(TAG, "setGraphicsQuality error!", e)
            } finally {
                // Reset on every path so later calls are not blocked.
                isRefreshingGraphics = false
            }
        }
        return true
    }

    /**
     * Wraps the PixelCopy callback as a suspend call; resumes with null when there is no
     * SurfaceView, the copy is not SUCCESS, or an exception is thrown.
     */
    private suspend fun copyGamePixel(): Bitmap? = suspendCancellableCoroutine<Bitmap?> { cont ->
        val surfaceView = mSurfaceView
        if (surfaceView == null) {
            cont.resume(null)
            return@suspendCancellableCoroutine
        }

        try {
            // createBitmap throws when width or height is 0, such as before layout; the catch
            // turns that into null.
            val bitmap = Bitmap.createBitmap(surfaceView.width, surfaceView.height, Bitmap.Config.ARGB_8888)
            PixelCopy.request(
                surfaceView,
                bitmap,
                { copyResult ->
                    cont.resume(
                        if (copyResult == PixelCopy.SUCCESS) bitmap else null
                    )
                },
                Handler(Looper.getMainLooper())
            )
        } catch (e: Exception) {
            LoggerUtil.error(TAG, "copyGamePixel error!", e)
            cont.resume(null)
        }
    }
}
