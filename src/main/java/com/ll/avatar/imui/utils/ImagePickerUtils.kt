/*
 * Wraps the shared ImagePicker singleton. selectImage sets Glide as its loader, configures it for
 * multi-select with no cropping, and starts ImageGridActivity for a result from a Fragment or an
 * Activity. The caller must pass its onActivityResult arguments to the companion's
 * onActivityResult, which unpacks the chosen ImageItem list and hands it to a listener. The
 * settings live on the singleton, so each launch overwrites the ones from the last launch.
 */
package com.ll.avatar.imui.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.loader.ImageLoader
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView
import java.util.ArrayList

class ImagePickerUtils {
    /**
     * Lets the picker draw its thumbnails through Glide. clearMemoryCache only writes a log line
     * and frees nothing.
     */
    class GlideImageLoader : ImageLoader {
        override fun clearMemoryCache() {
            Log.i("GlideImageLoader", "clearMemoryCache")
        }

        override fun displayImage(
            activity: Activity?,
            uri: Uri?,
            imageView: ImageView?,
            width: Int,
            height: Int
        ) {
            //使用 Glide 加载图片
            if (activity != null && imageView != null) {
                // The load runs only when both activity and imageView are non-null, and the uri is
                // passed through unchecked. DiskCacheStrategy.ALL keeps both the source and the
                // transformed image in Glide's disk cache.
                Glide.with(activity)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)
            }
        }
    }

    /**
     * Called only after onActivityResult has checked the result code, the data and the request
     * code.
     */
    interface OnSelectImageListener {
        fun onResult(images: ArrayList<ImageItem>)
    }

    companion object {
        /**
         * The same code starts the picker and identifies its result in onActivityResult.
         */
        const val IMAGE_PICKER = 60012

        /**
         * With the defaults, the top camera entry is shown and up to 9 images can be chosen.
         */
        fun selectImage(fragment: Fragment, isShowTopCamera: Boolean = true, selectLimit: Int = 9) {
            selectImageAction(fragment, null, isShowTopCamera, selectLimit)
        }

        fun selectImage(activity: Activity, isShowTopCamera: Boolean = true, selectLimit: Int = 9) {
            selectImageAction(null, activity, isShowTopCamera, selectLimit)
        }

        /**
         * If both fragment and activity are given, the fragment is used. If both are null, the
         * picker is configured but nothing is launched.
         */
        private fun selectImageAction(
            fragment: Fragment?,
            activity: Activity?,
            isShowTopCamera: Boolean,
            selectLimit: Int
        ) {
            val imagePicker = ImagePicker.getInstance()
            //设置图片加载器
            imagePicker.imageLoader = GlideImageLoader()
            //显示照相
            imagePicker.setShowTopCamera(isShowTopCamera)
            //显示拍照按钮
            imagePicker.isShowCamera = false
            //允许裁剪（单选才有效）
            imagePicker.isCrop = false
            //是否按矩形区域保存
            imagePicker.isSaveRectangle = true
            //选中数量限制
            imagePicker.selectLimit = selectLimit
            //裁剪框的形状
            imagePicker.style = CropImageView.Style.RECTANGLE
            //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
            imagePicker.focusWidth = 800
            //裁剪框的高度。单位像素（圆形自动取宽高最小值）
            imagePicker.focusHeight = 800
            //保存文件的宽度。单位像素
            imagePicker.outPutX = 1000
            //保存文件的高度。单位像素
            imagePicker.outPutY = 1000

            // Starting from the Fragment sends the result to that Fragment's onActivityResult, not
            // only to the host Activity's.
            if (fragment != null) {
                val intent = Intent(fragment.requireActivity(), ImageGridActivity::class.java)
                fragment.startActivityForResult(intent, IMAGE_PICKER)
            } else if (activity != null) {
                val intent = Intent(activity, ImageGridActivity::class.java)
                activity.startActivityForResult(intent, IMAGE_PICKER)
            }
        }

        fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
            listener: OnSelectImageListener
        ) {
            // All three checks must pass: the picker's item result code, a non-null Intent and the
            // IMAGE_PICKER request code. If any fails, the listener is never called.
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == IMAGE_PICKER) {
                //添加图片返回
                val images =
                    data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                listener.onResult(images)
            }

        }

        /**
         * Asks the singleton for its close operator and, if one is set, has it close the picker.
         * If none is set, nothing happens.
         */
        fun closeImagePicker() {
            val operator = ImagePicker.getInstance().getCloseImagePickerOperator()
            operator?.closeImagePicker()
        }
    }


}
