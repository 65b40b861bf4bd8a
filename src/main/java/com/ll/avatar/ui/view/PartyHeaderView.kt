/*
 * Inflates layout_header_view into this ConstraintLayout and keeps avatar display settings (square
 * shape, border colour resource, in-game flag), which setAvatar, setAvatars and setInGame write. A
 * data-binding adapter for the imageUrl attribute turns a non-null string into a Uri and passes it
 * to setAvatar with the default shape and border. A private Glide builder loads a transparent
 * ColorDrawable, centre-cropped with the given rounded corners. A helper maps an avatar URL to one
 * of five round background drawables.
 */
package com.ll.avatar.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ll.avatar.ui.R
import java.net.URL

class PartyHeaderView : ConstraintLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Passing this as the root attaches the inflated children directly under this view, so
        // they exist once construction finishes.
        LayoutInflater.from(context).inflate(R.layout.layout_header_view, this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The stored width changes only when a measure pass gives a new width, so repeated passes
        // at the same width leave it alone.
        if (mLastMeasureWidth != measuredWidth) {
            mLastMeasureWidth = measuredWidth

        }
    }

    /**
     * Only the shape and the border colour resource are stored here; borderColor holds a resource
     * id, not a resolved colour value.
     */
    fun setAvatar(uri: Uri, isSquare: Boolean = false, @ColorRes borderColor: Int = R.color.white) {
        this.borderColor = borderColor
        this.isSquare = isSquare
    }

    fun setInGame(inGame: Boolean) {
        this.inGame = inGame
    }

    fun setAvatars(uriList: List<Uri>, @ColorRes borderColor: Int = R.color.white) {
        this.borderColor = borderColor
    }

    private fun loadTransform(context: Context, roundedCorners: RoundedCorners): RequestBuilder<Drawable> {
        return Glide.with(context).load(ColorDrawable(Color.TRANSPARENT))
            .apply(RequestOptions().centerCrop().transform(CenterCrop(), roundedCorners))
    }

    private var isSquare = false
    private var mLastMeasureWidth = 0

    private var inGame = false

    @ColorRes
    private var borderColor: Int = R.color.white


    private val bindingDefaultTag = "avatar_layout"

    // Picks one of the round backgrounds from the character sum of the URL's last path segment.
    private fun getRandomAvatarBackground(avatarUrl: String?): Int {
        val listAvatar = intArrayOf(
            R.drawable.round_avatar1,
            R.drawable.round_avatar2,
            R.drawable.round_avatar3,
            R.drawable.round_avatar4,
            R.drawable.round_avatar5
        )
        if (avatarUrl.isNullOrEmpty()) {
            return listAvatar[0]
        } else {
            var intHash = 0;
            var textHashCode = avatarUrl
            try {
                // A string that java.net.URL cannot parse, such as one with no scheme, throws
                // here; the catch logs it and keeps the whole string as the text to sum.
                textHashCode = URL(avatarUrl).path.split("/").last()
            }catch (ex : Exception){
                Log.e(TAG, "getRandomAvatarBackground: $ex", )
            }

            textHashCode.forEach {
                intHash += it.code
            }
            // Character codes are non-negative, so the index falls in 0..4. For example, path
            // /a/b.png gives b.png, and 98+46+112+110+103=469, 469 % 5 = 4, which selects
            // round_avatar5. A path ending in / gives an empty segment, a sum of 0 and index 0.
            return listAvatar[intHash % 5]
        }
    }


    companion object {
        private const val TAG = "PartyHeaderView"
        @BindingAdapter("imageUrl")
        @JvmStatic
        fun setImageUrl(imageView: PartyHeaderView, imageUrl: String?) {
            // A null URL returns early and keeps the current avatar settings instead of resetting
            // them.
            if (imageUrl == null) {
                return
            } else {
                val imgUri = imageUrl.toUri()
                imageView.setAvatar(imgUri)
            }
        }
    }

}
