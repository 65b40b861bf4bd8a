package com.ll.avatar.mobile.utils

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class BindingAdapters {
    companion object {

        /**
         * Sets the imageUrl on the image view.
         * @param imageView The image view to set the url
         * @param imageUrl The url of the image
         * @param imagePlaceHolder The place holder image
         * @param visibilityOnceImageUrlIsEmpty The visibility of the image view once the image
         *              url is empty.
         */
        @JvmStatic
        @BindingAdapter(
            value = ["imageUrl", "imagePlaceHolder", "visibilityOnceImageUrlIsEmpty"],
            requireAll = false
        )
        fun setImageUrl(
            imageView: ImageView,
            imageUrl: String?,
            imagePlaceHolder: Drawable?,
            visibilityOnceImageUrlIsEmpty: Int?
        ) {
            // A null or empty URL with the visibility attribute set only changes visibility; no
            // image is cleared or loaded, so the view keeps whatever drawable it already had.
            if (visibilityOnceImageUrlIsEmpty != null && imageUrl.isNullOrEmpty()) {
                imageView.visibility = visibilityOnceImageUrlIsEmpty
            } else if (imageUrl == null && imagePlaceHolder != null) {
                // This branch runs only when imageUrl is null and no visibility attribute applies.
                // An empty URL with a placeholder matches no branch and leaves the view unchanged.
                imageView.setImageDrawable(imagePlaceHolder)
            } else if (!imageUrl.isNullOrEmpty()) {
                Glide.with(imageView)
                    .load(imageUrl.replace("http://", "https://")).apply {
                        if (imagePlaceHolder != null) placeholder(imagePlaceHolder)
                    }.into(imageView)
                // This restores visibility that an earlier empty-URL call may have changed through
                // visibilityOnceImageUrlIsEmpty.
                if (imageView.visibility != View.VISIBLE)
                    imageView.visibility = View.VISIBLE
            }
        }

        /**
         * This variant adds corner rounding and caches everything on disk. It never sets a
         * placeholder and, unlike the first adapter, does not make the view visible again after a
         * non-empty URL.
         */
        @JvmStatic
        @BindingAdapter(value = ["imageUrl", "visibilityOnceImageUrlIsEmpty", "imageCorner"], requireAll = false)
        fun setImageUrl(imageView: ImageView, url: String?, visibilityOnceImageUrlIsEmpty: Int?, corner: Int = 0) {
            if (visibilityOnceImageUrlIsEmpty != null && url.isNullOrEmpty()) {
                imageView.visibility = visibilityOnceImageUrlIsEmpty

            } else if (!url.isNullOrEmpty()) {

                // corner is given in dp; for example, 8 on a density-2.0 screen gives a 16 px
                // radius. The radius is computed even when corner is 0, in which case it goes
                // unused.
                val roundRadius = ConvertUtils.dp2px(corner.toFloat())
                Glide.with(imageView)
                    .load(url.replace("http://", "https://"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply {
                        // CenterCrop is listed before RoundedCorners, so the corners are cut from
                        // the already cropped image. With a corner of 0 or less, no transform is
                        // requested.
                        if (corner > 0) {
                            transform(CenterCrop(), RoundedCorners(roundRadius))
                        }
                    }
                    .into(imageView)
            }
        }

        @JvmStatic
        @BindingAdapter("backgroundResource")
        fun setBackgroundResource(view: View, resId: Int) {
            // 0 is never a valid resource id, so it is skipped and the current background stays in
            // place.
            if (resId != 0) {
                view.setBackgroundResource(resId)
            }
        }

        @JvmStatic
        @BindingAdapter(
            value = ["iconId", "content"],
            requireAll = false
        )
        fun setTextWithIcon(
            customIcon: TextView,
            resId: Int,
            text: String,
        ) {
            // The string template turns the resource CharSequence into plain text, so any styling
            // spans are lost; for example, resource text "★" with text "Gold" gives "★Gold".
            customIcon.text = "${customIcon.resources.getText(resId)}$text"
        }

        @JvmStatic
        @BindingAdapter("selected")
        fun setSelected(view: View, selected: Boolean) {
            // Drawables and colour state lists with a selected state react to this flag.
            view.isSelected = selected
        }
    }
}
