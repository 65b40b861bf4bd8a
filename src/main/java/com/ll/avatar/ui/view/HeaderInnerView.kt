/*
 * A plain View that defers measuring and drawing to View. It holds Glide options that center-crop
 * images, round their corners, cache on disk and skip animation. A private routine starts one
 * bitmap request per URI into its own custom target and records each target in a map keyed by that
 * URI.
 */
package com.ll.avatar.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ll.avatar.ui.R

class HeaderInnerView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : View(
  context, attrs, defStyleAttr, defStyleRes
) {

  /**
   * The radius is 1000 px, so it is larger than half of each side for a crop under 2000 px, and
   * the corners merge into a circle or pill.
   */
  private var mRoundedCorners: RoundedCorners = RoundedCorners(1000)

  /**
   * In RequestOptions a later call replaces an earlier one, so the error drawable ends up as
   * image_failed_to_load and not white.
   */
  val options: RequestOptions = RequestOptions().placeholder(R.color.white).error(R.color.white)
    .transform(CenterCrop(), mRoundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL)
    .fallback(R.drawable.image_failed_to_load).error(R.drawable.image_failed_to_load)
    .dontAnimate()

  /**
   * Each URI maps to the target that receives its bitmap.
   */
  private val bitmapMap = ArrayMap<Uri, Target<Bitmap>>()

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
  }

  private fun loadImages(list: List<Uri>) {
    // Clearing first means the map holds only the targets from the latest list; if a URI appears
    // twice, both loads start but only the second target is kept.
    bitmapMap.clear()
    list.forEach {
      val headerTarget = HeaderTarget(it)
      Glide.with(context).asBitmap().load(it).apply(options).into(headerTarget)
      bitmapMap[it] = headerTarget
    }
  }

  /**
   * The target keeps its URI.
   */
  private class HeaderTarget(private val uri: Uri) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(
      resource: Bitmap, transition: Transition<in Bitmap>?
    ) {
    }

  }

}
