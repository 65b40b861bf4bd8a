/*
 * Shows one avatar, or a grid of two to four, inside a ConstraintLayout whose child layout is
 * swapped to match the number of images. setAvatar and setAvatars store the uri list and border
 * settings, then call invalidateLayout to inflate the matching child layout and invalidateImages
 * to style and load it. Drawing needs a positive measured width, so calls made before the first
 * layout draw nothing at first; onMeasure repeats invalidateImages whenever the width changes. The
 * imageUrl binding adapter parses a string into a Uri and passes it to setAvatar.
 */
package com.ll.avatar.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ll.avatar.ui.R
import com.ll.avatar.ui.databinding.AvatarLayout2Binding
import com.ll.avatar.ui.databinding.AvatarLayout3Binding
import com.ll.avatar.ui.databinding.AvatarLayout4Binding
import com.ll.avatar.ui.databinding.AvatarLayoutBinding
import java.net.URL
import kotlin.jvm.JvmStatic

class AvatarImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object{
        const val TAG = "AvatarImageView"
        @BindingAdapter("imageUrl")
        @JvmStatic
        fun setImageUrl(imageView: AvatarImageView, imageUrl: String?) {
            // A null url leaves whatever is already shown in place.
            if (imageUrl == null) {
                return
            }
            val uri = Uri.parse(imageUrl)
            imageView.setAvatar(uri)
        }

        fun getRandomAvatarBackground(uri: String?): Int {
            val array = intArrayOf(
                    R.drawable.round_avatar1,
                    R.drawable.round_avatar2,
                    R.drawable.round_avatar3,
                    R.drawable.round_avatar4,
                    R.drawable.round_avatar5,
                    R.drawable.round_avatar6
            )
            // Null or empty input always gets the first background.
            if (uri.isNullOrEmpty()) {
                return array[0]
            }
            var str = uri
            // Strings that URL cannot parse, such as schemes it has no handler for, are hashed
            // whole instead of by their last segment.
            try {
                str = URL(str).path.split("/").last()
            } catch (e: Exception) {
                Log.e(TAG, "getRandomAvatarBackground: $e")
            }
            var temp = 0
            str.toCharArray().forEach { c ->
                temp += c.code
            }
            temp %= 6
            Log.d(TAG, "str:$str temp:$temp")
            return array[temp]
        }
    }

    /**
     * ensureDefaultLayout compares the first child's tag against this value to tell whether the
     * single-image layout is currently inflated.
     */
    private val bindingDefaultTag: String = "avatar_layout"
    private lateinit var bindingDefault: AvatarLayoutBinding
    /**
     * A placeholder only; invalidateImages replaces it with a radius derived from the measured
     * width before any load.
     */
    private var mRoundedCorners = RoundedCorners(1000)
    private var uriList : List<Uri>? = null
    private var isSquare: Boolean = false
    private var mLastMeasureWidth = 0
    /**
     * A colour resource id, resolved through resources.getColor in invalidateImageLayout.
     */
    private var borderColor : Int = R.color.white
    private var borderWidth : Int = 0
    private var inGame : Boolean = false
    /**
     * Set only by invalidateLayout for two to four images, in the same order as uriList, so index
     * i here loads uriList[i].
     */
    private var mImageViewList: List<ImageView>? = null


    init {
        LayoutInflater.from(context).inflate(R.layout.avatar_layout, this)
        // This binding points at the views inflated just above; after a multi-image layout
        // replaces them, ensureDefaultLayout rebinds it.
        bindingDefault = AvatarLayoutBinding.bind(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Compares against the last width so images are redrawn only on an actual width change,
        // not on every measure pass.
        if (mLastMeasureWidth != measuredWidth) {
            mLastMeasureWidth = measuredWidth
            invalidateImages()
        }
    }

    fun setAvatar(uri: Uri, isSquare : Boolean = false, borderColor: Int = R.color.white, borderWidth : Int = 0) {
        // A repeat of the current single uri returns at once, so new isSquare or border values
        // passed with it are ignored as well.
        if (uriList?.size == 1 && uriList?.get(0) == uri) {
            return
        }
        this.borderColor = borderColor
        this.borderWidth = borderWidth
        uriList = listOf(uri)
        this.isSquare = isSquare
        // The layout must be swapped first, because invalidateImages reads the bindings and
        // mImageViewList that invalidateLayout sets.
        invalidateLayout()
        invalidateImages()
    }

    /**
     * 显示多张图片，最多支持4张。若不存在图片，则显示默认头像
     * @param borderColor 当只有一张图片时，无效。图片边框颜色，默认是白色
     */
    fun setAvatars(uriList: List<Uri>, borderColor: Int = R.color.white) {
        this.uriList = uriList
        this.borderColor = borderColor
        // A single-element list keeps the previous isSquare value; only multi-image lists force it
        // to false.
        if (uriList.size > 1) this.isSquare = false
        // Multi-image tiles get a 2dp ring in borderColor; a single image gets none.
        this.borderWidth = if (uriList.size > 1) ConvertUtils.dp2px(2f) else 0
        invalidateLayout()
        invalidateImages()
    }

    fun setInGame(inGame: Boolean) {
        this.inGame = inGame
        // For any other count the flag is only stored; invalidateImages applies it the next time a
        // single image is drawn.
        if (uriList?.size == 1) {
            with(bindingDefault) {
                inGameIcon.visibility = if (inGame) View.VISIBLE else View.GONE
            }
        }
    }

    // 更改图片布局
    private fun invalidateLayout() {
        // An empty list shows the default avatar. Sizes above 4, or a null list, leave the current
        // children in place.
        when (uriList?.size) {
            0 -> {
                ensureDefaultLayout()
                // Cancels any pending Glide load on this view so a late result cannot overwrite
                // the default icon.
                Glide.with(context).clear(bindingDefault.image1)
                bindingDefault.image1.setImageResource(R.drawable.svg_default_avatar_icon)
            }
            1 -> ensureDefaultLayout()
            2 -> {
                // Drops the current children before inflating; attachToParent=true adds the new
                // layout as this view's child.
                removeAllViews()
                val layout = AvatarLayout2Binding.inflate(LayoutInflater.from(context), this, true)
                with(layout) {
                    mImageViewList = listOf(
                        imageBg1, imageBg2
                    )
                }
            }
            3 -> {
                removeAllViews()
                val layout = AvatarLayout3Binding.inflate(LayoutInflater.from(context), this, true)
                with(layout) {
                    mImageViewList = listOf(
                        imageBg1, imageBg2, imageBg3
                    )
                }
            }
            4 -> {
                removeAllViews()
                val layout = AvatarLayout4Binding.inflate(LayoutInflater.from(context), this, true)
                with(layout) {
                    mImageViewList = listOf(
                        imageBg1, imageBg2, imageBg3, imageBg4
                    )
                }
            }
        }
    }

    private fun ensureDefaultLayout() {
        if (bindingDefaultTag != getChildAt(0).tag) {
            removeAllViews()
            LayoutInflater.from(context).inflate(R.layout.avatar_layout, this)
            bindingDefault = AvatarLayoutBinding.bind(this)
        }
    }

    private fun invalidateImages() {
        // measuredWidth is 0 before the first measure; onMeasure calls this again once a width is
        // known.
        if (measuredWidth <= 0) return
        // Half the width makes circular corners, e.g. a width of 120 gives a radius of 60.
        mRoundedCorners = RoundedCorners((measuredWidth / 2))
        when (uriList?.size) {
            1 -> {
                // Square mode uses a fifth of the width for both the card and image corners (120
                // gives 24) and skips the placeholder and border.
                if (isSquare) {
                    bindingDefault.imageLayout1.radius = measuredWidth / 5f
                    mRoundedCorners = RoundedCorners((measuredWidth / 5))
                    invalidateImage(listOf(bindingDefault.image1))
                } else {
                    invalidateImageLayout(listOf(bindingDefault.imageBg1))
                    invalidateImage(listOf(bindingDefault.image1))
                }
                // Reapplied here because the default layout may have been re-inflated since
                // setInGame last ran.
                bindingDefault.inGameIcon.visibility = if (inGame) View.VISIBLE else View.GONE
            }
            2, 3, 4 -> {
                mImageViewList?.let {
                    invalidateImageLayout(it)
                    invalidateImage(it)
                }
            }
        }
    }

    // 设置占位图，设置边框
    private fun invalidateImageLayout(viewList: List<ImageView>) {
        // Square avatars keep their layout's default background and card styling.
        if (isSquare) {
            return
        }
        viewList.forEachIndexed { index, imageView ->
            imageView.setBackgroundResource(getRandomAvatarBackground(uriList?.get(index).toString()))
            val cardView = imageView.parent as? CardView
            // Uses this whole view's width, not the tile's own width, for the card radius.
            cardView?.radius = measuredWidth / 2f
            // The padding leaves a borderWidth-wide band of card background around the image,
            // which forms the border ring in borderColor.
            cardView?.setContentPadding(borderWidth, borderWidth, borderWidth, borderWidth)
            cardView?.setCardBackgroundColor(resources.getColor(borderColor))
        }
    }

    // 设置图片
    private fun invalidateImage(viewList: List<ImageView>) {
        // CenterCrop is applied before the corners, so the rounding is cut from the already
        // cropped square.
        val options = RequestOptions()
            .transform(CenterCrop(), mRoundedCorners)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
        viewList.forEachIndexed { index, imageView ->
            val uri = uriList?.get(index)
            if (uri != null && uri.toString().isNotBlank()) {
                Glide.with(context).asDrawable().load(uri)
                    .apply(options)
                    .error(R.drawable.svg_default_avatar_icon)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            Log.w(TAG, "$TAG >>> onLoadFailed: [$model]${e?.message}")
                            // Returning false lets Glide go on to show the error drawable set
                            // above.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean = false
                    })
                    .into(imageView)
            } else {
                // A null or blank uri shows the default icon directly, without a request.
                imageView.setImageResource(R.drawable.svg_default_avatar_icon)
            }
        }
    }

}
