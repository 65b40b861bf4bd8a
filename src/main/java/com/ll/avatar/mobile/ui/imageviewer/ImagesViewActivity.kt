/*
 * A full-screen pager that shows Image entries passed in the intent and animates each one in from,
 * and back out to, its thumbnail rectangle. start copies the caller's bundle into an intent, and
 * onCreate reads it back, sets the static SmoothImageView options and builds the BannerViewPager.
 * The pager's bindData runs the enter transform once for the tapped page and wires the tap, drag
 * and long-press listeners. Back, tap and drag-out all lead to transformOut and then exit, which
 * restores the navigation bar color. The from value decides which controls appear, and downloads
 * save the current page's bitmap on the IO dispatcher after a storage permission check.
 */
package com.ll.avatar.mobile.ui.imageviewer

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ll.avatar.imui.utils.DeviceUtils
import com.ll.avatar.imui.utils.DialogUtils
import com.ll.avatar.imui.utils.PhotoUtils
import com.ll.avatar.imui.utils.glide.GlideCacheUtil
import com.ll.avatar.imui.view.RoundProgressBar
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.ActivityImagesViewBinding
import com.ll.avatar.mobile.utils.LocaleHelper
import com.ll.avatar.pure_ext.TAG
import com.ll.avatar.ui.dialog.PermissionDialog
import com.ll.avatar.ui.view.ActionSheet
import com.lzy.imagepicker.view.SmoothImageView
import com.zhpan.bannerview.BaseBannerAdapter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * These key names match the string literals that start and onCreate use when they write and read
 * the extras.
 */
private const val ARG_FROM = "from"
private const val ARG_GAME_ID = "gameID"
private const val ARG_IS_MY_PHOTOS = "isMyPhotos"
private const val ARG_POSITION = "position"

class ImagesViewActivity : AppCompatActivity() {

	companion object {
		/**
		 * Lives in the companion, so it outlives any single viewer instance. It is set to true
		 * when closing begins in onBackPressed and again in onDestroy, and it is never reset here.
		 */
		var back: MutableLiveData<Boolean> = MutableLiveData(false)
		/**
		 * start also uses this value as the startActivityForResult request code, so the caller
		 * receives results keyed by FROM_GAME_DETAIL, FROM_CHAT or FROM_ALBUM.
		 */
		const val FROM_GAME_DETAIL = 1
		const val FROM_CHAT = 2
		const val FROM_ALBUM = 3
		const val ARG_IMAGES = "images"

		/**
		 * If args has no "from", the value is 0, and isMyPhotos defaults to true when missing.
		 * Both transition animations are set to 0 so that the only visible motion is the
		 * SmoothImageView transform.
		 */
		fun start(activity: Activity, args: Bundle) {
			val from:Int = args.getInt("from")
			val intent = Intent(activity, ImagesViewActivity::class.java)
			intent.putExtra("position", args.getInt("position"))
			intent.putExtra("from", from)
			intent.putExtra("isMyPhotos", args.getBoolean("isMyPhotos", true))
			intent.putExtra("gameID", args.getString("gameID"))
			intent.putParcelableArrayListExtra(ARG_IMAGES, args.getParcelableArrayList(ARG_IMAGES))
			activity.startActivityForResult(intent, from)
			activity.overridePendingTransition(0, 0)
		}

	}

	lateinit var binding: ActivityImagesViewBinding
	var from: MutableLiveData<Int> = MutableLiveData(0)
	var isMyPhotos: MutableLiveData<Boolean> = MutableLiveData(true)
	var adapter: BaseQuickAdapter<Image, BaseViewHolder>? = null
	/**
	 * The request code that onRequestPermissionsResult checks before it retries the download.
	 */
	val WRITE_EXTERNAL_STORAGE_CODE = 16
	/**
	 * The duration in milliseconds for the SmoothImageView transforms and for fading views in.
	 * Fading out uses 100 ms less, so 150.
	 */
	val animationDuration: Int = 250
	/**
	 * Holds the navigation bar color saved in onCreate, which exit puts back before finishing.
	 */
	private var navBarColor: Int = 0xFFFFFF

	private var gameID: String? = ""
	private var images: List<Image> = listOf()
	/**
	 * The page the viewer opened on. Only this page runs the enter transform.
	 */
	private var inPosition: Int = 0
	/**
	 * The time onCreate ran, used to ignore page taps during the first 500 ms.
	 */
	var initTime:Long = 0
	/**
	 * Becomes true once a drag-out has triggered closing, so a later tap does not call
	 * onBackPressed again.
	 */
	var isAlreadyExit = false
	/**
	 * True while the alpha listener reports less than 255, meaning the image is being dragged.
	 * While it is true, a long press does not open the menu.
	 */
	var isDrag = false
	/**
	 * Makes the enter transform run only once, even if bindData runs again for the start page.
	 */
	var isTransInAlready = false
	var mPhotoStateChanged = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityImagesViewBinding.inflate(layoutInflater)
		setContentView(binding.root)

		from.value = intent.getIntExtra("from", 0)
		inPosition = intent.getIntExtra("position", 0)
		isMyPhotos.value = intent.getBooleanExtra("isMyPhotos", true)
		gameID = intent.getStringExtra("gameID")
		// A missing images extra gives an empty list.
		images = intent.getParcelableArrayListExtra<Image>(ARG_IMAGES)?: emptyList()
		binding.handler = this

		// All controls start hidden and the backdrop starts fully transparent, so only the
		// transforming image is visible. The transformIn completion makes the backdrop opaque and
		// shows the controls.
		binding.bannerView.setIndicatorVisibility(View.GONE)
		binding.downloadLayout.visibility = View.GONE
		binding.privacyIcon.visibility = View.GONE
		binding.mainContentLayout.setBackgroundColor(Color.argb(0, 21, 23, 26))

		// These setters are called on the SmoothImageView class, so they apply to every
		// SmoothImageView rather than just this screen.
		SmoothImageView.setFullscreen(true)
		SmoothImageView.setIsScale(false)
		SmoothImageView.setDuration(animationDuration)
		BarUtils.transparentStatusBar(this)
		initTime = System.currentTimeMillis()

		setupBannerViewPager()

		// The app's color replaces the navigation bar color while the viewer is open. The previous
		// color is kept in navBarColor so exit can put it back.
		if (BarUtils.isSupportNavBar()) {
			navBarColor = BarUtils.getNavBarColor(this)
			BarUtils.setNavBarColor(this, getColor(R.color.t1))
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				window.navigationBarDividerColor =
					getColor(R.color.t1)
			}
		}
	}

	override fun attachBaseContext(newBase: Context) {
		super.attachBaseContext(LocaleHelper.createLanguageContext(newBase))
	}

	override fun onDestroy() {
		super.onDestroy()
		back.value = true
	}

	override fun onBackPressed() {
		// For the game-detail source, the indicator is hidden and the banner's private
		// refreshIndicator is called by reflection with the images list so that the hidden state
		// takes effect. Reflection throws if the library does not declare refreshIndicator(List).
		if (from.value?.toInt() == FROM_GAME_DETAIL) {
			binding.bannerView.setIndicatorVisibility(View.GONE)
			val method = Class.forName("com.zhpan.bannerview.BannerViewPager").getDeclaredMethod("refreshIndicator", List::class.java)
			method.isAccessible = true
			method.invoke(binding.bannerView, images)
		}

		// Clearing the backdrop lets the screen underneath show while the image shrinks back to
		// its thumbnail.
		binding.mainContentLayout.setBackgroundColor(Color.argb(0, 21, 23, 26))
		// The current page's SmoothImageView is found through ViewPager2's inner RecyclerView (its
		// first child) and the layout manager's view at currentItem. If that page is not laid out,
		// targetView is null and nothing more happens.
		val targetView = binding.bannerView.findViewById<ViewPager2>(R.id.vp_main).getChildAt(0).run {
			(this as RecyclerView).layoutManager?.findViewByPosition(binding.bannerView.currentItem)?.findViewById<SmoothImageView>(R.id.photoView)
		}
		targetView?.apply {
			SmoothImageView.setFullscreen(true)
			back.value = true
			// Animates the image back to its thumbnail rectangle. exit runs only when the
			// transform completes, so the activity is not finished in the middle of the animation.
			transformOut(object : SmoothImageView.onTransformListener {
				override fun onTransformStart() {
					binding.downloadLayout.hideAlphaAnimation()
					binding.privacyIcon.hideAlphaAnimation()
				}

				override fun onTransformCompleted(status: SmoothImageView.Status?) {
					exit()
				}
			})
		}
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			when (from.value?.toInt()) {
				FROM_GAME_DETAIL -> {
				}
			}
		}
	}

	/**
	 * Restores the saved navigation bar color, then finishes without a system transition so the
	 * transform-out stays the last thing visible.
	 */
	private fun exit() {
		if (BarUtils.isSupportNavBar()) {
			BarUtils.setNavBarColor(this, navBarColor)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				window.navigationBarDividerColor =
					getColor(R.color.t1)
			}
		}
		finish()
		overridePendingTransition(0, 0)
	}

	/**
	 * Downloads right away if WRITE_EXTERNAL_STORAGE is already granted. Otherwise it asks for the
	 * permission, and onRequestPermissionsResult starts the download once it is granted.
	 */
	fun onClickDownload() {
		if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			downloadImage()
		} else {
			ActivityCompat.requestPermissions(
				this,
				arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
				WRITE_EXTERNAL_STORAGE_CODE
			)
		}
	}

	private fun downloadImage() {
		// Runs on the IO dispatcher because submit().get() blocks until Glide has the bitmap. Each
		// toast and view change switches back to Main.
		lifecycleScope.launch(Dispatchers.IO) {
			val url = images[binding.bannerView.currentItem].url
			withContext(Dispatchers.Main) {
				Toast.makeText(this@ImagesViewActivity, R.string.action_start_download, Toast.LENGTH_SHORT).show()
			}
			try {
				val bitmap = Glide.with(applicationContext).asBitmap().load(Uri.parse(url)).submit().get()
				val fileName = getSaveFileName()

				// Album photos are saved with PhotoUtils under getSaveFileName. Other sources use
				// ImageUtils.save2Album, which picks its own name.
				val file:File? = if (from.value?.toInt() == FROM_ALBUM) {
					PhotoUtils.save2Album(
						bitmap, fileName, Bitmap.CompressFormat.JPEG, 100, true
					)
				} else {
					ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG, 100)
				}

				// The success toast appears only when a file was returned and exists on disk. The
				// download controls are reset in either case.
				file?.let {
					if (it.exists()) {
						withContext(Dispatchers.Main) {
							Toast.makeText(this@ImagesViewActivity, R.string.action_download_success, Toast.LENGTH_SHORT).show()
						}
					}
				}
				withContext(Dispatchers.Main) {
					binding.downloadCardView.visibility = View.VISIBLE
					binding.downloadProgressLayout.visibility = View.GONE
				}
			} catch (e: Exception) {
				// Any exception from loading or saving ends here, with only a failure toast. The
				// download controls are not reset on this path.
				withContext(Dispatchers.Main) {
					Toast.makeText(this@ImagesViewActivity, R.string.action_download_failed, Toast.LENGTH_SHORT).show()
				}
			}
		}
	}

	private fun setupBannerViewPager() {
		binding.bannerView.apply {
			// One page on each side stays bound, so swiping to a neighbour shows an image that is
			// already loading.
			setOffScreenPageLimit(1)
			setOnClickListener {
				onBackPressed()
			}
			// Tying the banner to the activity lifecycle lets it follow the activity's lifecycle
			// states.
			setLifecycleRegistry(lifecycle)
				.setAdapter(object : BaseBannerAdapter<Image>() {
					override fun bindData(
						holder: com.zhpan.bannerview.BaseViewHolder<Image>?,
						data: Image?,
						position: Int,
						pageSize: Int
					) {
						// Runs for each bound page. Every listener below is set on that page's
						// SmoothImageView.
						holder?.itemView?.findViewById<SmoothImageView>(R.id.photoView)?.apply {
							data?.also {
								// The thumbnail rectangle and corner radii are the start and end
								// geometry of the transforms. When the caller did not supply them,
								// they are null.
								setThumbRect(it.rect)
								setRadius(it.radius)
							}

							// Only the tapped page animates in, and only once. Pages bound later
							// just appear.
							if (position == inPosition && !isTransInAlready) {
								isTransInAlready = true
								transformIn(object : SmoothImageView.onTransformListener {
									override fun onTransformStart() {
									}

									override fun onTransformCompleted(status: SmoothImageView.Status?) {
										// Once the enter animation is done, the backdrop turns
										// opaque and the controls are shown. The download bar is
										// skipped for the game-detail source.
										binding.mainContentLayout.setBackgroundColor(Color.argb(255, 21, 23, 26))
										if (from.value?.toInt() != FROM_GAME_DETAIL) {
											binding.downloadLayout.showAlphaAnimation()
										}
										showPrivacyIcon()
										showIndicator(true)
									}
								})
							}

							// An image already in Glide's cache is loaded directly. Otherwise the
							// page's RoundProgressBar is shown while loadImageUrl fetches it.
							if(GlideCacheUtil.hasCacheImage(applicationContext, data?.url)){
								Glide.with(applicationContext)
									.asBitmap()
									.load(data?.url)
									.error(R.drawable.shape_image_failed_holder).into(this)
							} else {
								holder.itemView.findViewById<RoundProgressBar>(R.id.picLoading)?.also {
									loadImageUrl(this, it, data?.url)
								}
							}

							setOnClickListener {
								// Taps within 500 ms of onCreate are ignored. For example, a tap
								// at 300 ms does nothing, so the opening gesture cannot close the
								// viewer at once.
								if (System.currentTimeMillis() - initTime < 500) return@setOnClickListener
								if (!isAlreadyExit) {
									onBackPressed()
								}
							}

							// A drag-out closes the viewer through the same path as back, then
							// marks the exit so a later tap is ignored.
							setTransformOutListener {
								onBackPressed()
								isAlreadyExit = true
							}

							// The long-press menu, which includes Delete, is attached only to the
							// user's own album photos.
							if (from.value?.toInt() == FROM_ALBUM && isMyPhotos.value == true) {
								setOnLongClickListener {
									if (!isDrag) {
										// Gives a short 60 ms vibration as feedback before the
										// menu opens.
										DeviceUtils.vibrate(this@ImagesViewActivity, 60)
										showMenu(true)
									}
									return@setOnLongClickListener true
								}
							}

							// While dragging, the image reports an alpha from 0 to 255. Anything
							// below 255 hides the controls, and exactly 255 brings them back. The
							// backdrop follows the same alpha, so 128 gives a half-transparent
							// dark background.
							setAlphaChangeListener {
								if (it < 255) {
									isDrag = true
									binding.downloadLayout.visibility = View.GONE
									binding.privacyIcon.visibility = View.GONE
									showIndicator(false)
								}
								if (it == 255) {
									isDrag = false
									if (from.value?.toInt() != FROM_GAME_DETAIL) {
										binding.downloadLayout.visibility = View.VISIBLE
									}
									showPrivacyIcon()
									showIndicator(true)
								}
								binding.mainContentLayout.setBackgroundColor(Color.argb(it, 21, 23, 26))
							}
						}
					}

					override fun getLayoutId(viewType: Int): Int {
						return R.layout.image_viewer_banner_layout
					}
				})
				.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
					// Each new page resets the download controls and checks the privacy icon again
					// for that page's open flag.
					override fun onPageSelected(position: Int) {
						super.onPageSelected(position)
						binding.downloadCardView.visibility = View.VISIBLE
						binding.downloadProgressLayout.visibility = View.GONE
						showPrivacyIcon()
					}
				})
				.create()
			// The data has to be loaded before the jump to inPosition. The jump is made without
			// smooth scrolling, so no in-between pages flash by.
			binding.bannerView.refreshData(images)
			binding.bannerView.setCurrentItem( inPosition, false)
		}
	}

	/**
	 * The indicator state last applied, used to skip the reflection call when nothing changes.
	 */
	private var isIndicatorShow: Boolean = false

	/**
	 * Has an effect only for the game-detail source, and only when the requested state differs
	 * from isIndicatorShow.
	 */
	private fun showIndicator(isShow: Boolean) {
		if (from.value?.toInt() != FROM_GAME_DETAIL) return
		if (isIndicatorShow == isShow) return
		isIndicatorShow = isShow
		if (isShow) {
			binding.bannerView.setIndicatorVisibility(View.VISIBLE)
		} else {
			binding.bannerView.setIndicatorVisibility(View.GONE)
		}
		val method = Class.forName("com.zhpan.bannerview.BannerViewPager").getDeclaredMethod("refreshIndicator", List::class.java)
		method.isAccessible = true
		method.invoke(binding.bannerView, images)
	}

	private fun showMenu(isDelete: Boolean) {
		val builder = ActionSheet.Builder(this).apply {
			style = ActionSheet.SheetStyle.CENTERED
			actions = getMenuList()
			// getMenuList always returns a single action, so index 0 is the only action index, and
			// it calls privacyPhoto. Main.immediate runs the call at once if the callback is
			// already on the main thread.
			onAction = { index, actionState ->
				lifecycleScope.launch(Dispatchers.Main.immediate) {
					if (index == 0) {
						privacyPhoto()
					}
				}
			}
			// Delete appears only when the menu comes from a long press. The privacy icon opens
			// the menu without it.
			if (isDelete) {
				confirm = getString(R.string.common_Delete)
				onConfirm = {
					deleteImage()
				}
			}
		}
		builder.build().show()
	}

	private fun deleteImage() {
	}

	fun privacyPhoto() {
	}

	/**
	 * The icon shows only for the user's own album photos whose open flag is false. The click
	 * listener is attached only in that case, since both other branches return first.
	 */
	private fun showPrivacyIcon() {
		if (from.value?.toInt() != FROM_ALBUM || isMyPhotos.value != true) {
			binding.privacyIcon.visibility = View.GONE
			return
		} else {
			if (!images[binding.bannerView.currentItem].open) {
				binding.privacyIcon.showAlphaAnimation()
			} else {
				binding.privacyIcon.visibility = View.GONE
				return
			}
		}
		binding.privacyIcon.setOnClickListener {
			showMenu(false)
		}
	}

	private fun getMenuList(): Array<ActionSheet.Action> {
		// The single menu label depends on the current image: album_photo_private when it is open,
		// and album_photo_public otherwise.
		val menu = arrayOf(ActionSheet.Action(getString(if(images[binding.bannerView.currentItem].open) R.string.album_photo_private else R.string.album_photo_public)))
		return menu
	}

	/**
	 * A null or blank URL shows the failure shape right away instead of starting a Glide request.
	 */
	private fun loadImageUrl(view: ImageView, progressBar: RoundProgressBar, sourceUrl: String?) {
		lifecycleScope.launch(Dispatchers.Main) {
			progressBar.showAlphaAnimation()
			if (sourceUrl.isNullOrBlank()) {
				progressBar.hideAlphaAnimation()
				view.setImageResource(R.drawable.shape_image_failed_holder)
			} else {
				loadBigImageUrl(view, sourceUrl, progressBar)
			}
		}
	}

	private fun loadBigImageUrl(view: ImageView, url: String, progressBar: RoundProgressBar) {
		LoggerUtil.debug(TAG, "loadBigImageUrl url = $url")
		// A CustomTarget hands over the decoded bitmap, so the progress bar can be hidden on both
		// success and failure.
		lifecycleScope.launch(Dispatchers.Main) {
			Glide.with(applicationContext).asBitmap()
				.load(url)
				.into(object : CustomTarget<Bitmap>() {
					override fun onResourceReady(
						resource: Bitmap,
						transition: Transition<in Bitmap>?
					) {
						progressBar.hideAlphaAnimation()
						view.setImageBitmap(resource)
					}

					override fun onLoadFailed(errorDrawable: Drawable?) {
						progressBar.hideAlphaAnimation()
						view.setImageResource(R.drawable.shape_image_failed_holder)
					}

					override fun onLoadCleared(placeholder: Drawable?) {
					}
				})
		}
	}
	/**
	 * Does nothing if the view is already GONE. Visibility changes at once while the 150 ms fade
	 * plays over it.
	 */
	private fun View.hideAlphaAnimation(){
		if(visibility == View.GONE) return
		val animation = AlphaAnimation(1f, 0f)
		animation.duration = (animationDuration - 100).toLong()
		clearAnimation()
		startAnimation(animation)
		visibility = View.GONE
	}

	/**
	 * Does nothing if the view is already VISIBLE. Otherwise it fades in over 250 ms.
	 */
	private fun View.showAlphaAnimation(){
		if(visibility == View.VISIBLE) return
		val animation = AlphaAnimation(0f, 1f)
		animation.duration = (animationDuration).toLong()
		clearAnimation()
		startAnimation(animation)
		visibility = View.VISIBLE
	}

	/**
	 * Builds a name of the form Screenshot_<app name>_<image name>_<yyyyMMdd_hhmmss>.JPG. It is
	 * used only for the PhotoUtils save.
	 */
	private fun getSaveFileName(): String {
		val format = SimpleDateFormat("yyyyMMdd_hhmmss")
		val currentDateTime = format.format(Date())
		val appName = AppUtils.getAppName()
		return "Screenshot_${appName}_${images[binding.bannerView.currentItem].name}_$currentDateTime.JPG"
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		if (requestCode == WRITE_EXTERNAL_STORAGE_CODE) {
			// An empty grantResults array counts as a denial, just like an explicit refusal.
			if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				//权限被赋予
				downloadImage()
			} else {
				//没有存取权限，提示用户并前往设置页面中手动赋予权限
				val title = getString(R.string.chat_cannot_save_picture)
				val message = getString(R.string.chat_privacy_picture_android, getString(R.string.common_app_name))
				val setButText = getString(R.string.chat_go_setting)
				val noButText = getString(R.string.common_Cancel)
				// Explains why saving is blocked. The settings button opens the app's permission
				// settings and closes the dialog, and cancel only closes it.
				DialogUtils.showCommonDialog(
					supportFragmentManager,
					null,
					"\uD83C\uDF9E",
					title,
					null,
					null,
					null,
					message,
					null,
					setButText,
					noButText,
					{
						PermissionDialog.gotoPermissionSetting(this)
						it.dismiss()
					},
					{
						it.dismiss()
					}
				)
			}
		}
	}

	/**
	 * url, time and id are required, while open, rect and radius are mutable so the viewer and its
	 * callers can update them. Every field is written to and read from the Parcel.
	 */
	data class Image(val url: String,
				val time: String,
				val id: String,
				val name: String = "",
				var open: Boolean = true,
				var rect: Rect? = null,
				var radius: RectF? = null
	) : Parcelable {
		/**
		 * Fields are read in exactly the order writeToParcel writes them. Any null string read
		 * back becomes "".
		 */
		constructor(parcel: Parcel) : this(
			parcel.readString() ?: "",
			parcel.readString() ?: "",
			parcel.readString() ?: "",
			parcel.readString() ?: "",
			parcel.readByte() != 0.toByte(),
			parcel.readParcelable(Rect::class.java.classLoader),
			parcel.readParcelable(RectF::class.java.classLoader)
		)

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(url)
			parcel.writeString(time)
			parcel.writeString(id)
			parcel.writeString(name)
			// Stored as a byte: 1 for true, 0 for false. The constructor treats any non-zero byte
			// as true.
			parcel.writeByte(if (open) 1 else 0)
			parcel.writeParcelable(rect, flags)
			parcel.writeParcelable(radius, flags)
		}

		override fun describeContents(): Int {
			return 0
		}

		/**
		 * Android expects a static CREATOR field, so the companion object is given that name to
		 * provide it.
		 */
		companion object CREATOR : Parcelable.Creator<Image> {
			override fun createFromParcel(parcel: Parcel): Image {
				return Image(parcel)
			}

			override fun newArray(size: Int): Array<Image?> {
				return arrayOfNulls(size)
			}
		}
	}


}
