/*
 * Decodes images from picker intents, content URIs and file paths into bitmaps no larger than
 * needed, and saves, compresses or rescales bitmaps. Decoding reads the image bounds through one
 * stream, picks a power-of-two sample size, then opens a fresh stream for the real decode, so each
 * source is opened twice. Content URIs are mapped back to file-system paths by querying the media
 * provider. Most failures are logged and turned into null or an empty string, though opening a URI
 * for its size can still throw.
 */
package com.galnotra.sdk

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.CursorLoader
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.view.WindowManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.pow

/**
 * Holds no state; every member works only on its arguments.
 */
object BitmapUtils {

    @JvmStatic
    fun decodeFromIntent(activity: Activity?, intent: Intent?): Bitmap? {
        if (intent == null || activity == null)
            return null
        // The larger display side is used for both bounds, so the limit is the same whichever way
        // the image or screen is oriented.
        val defaultDisplay = activity.windowManager.defaultDisplay
        val maxWidth = Math.max(defaultDisplay.width, defaultDisplay.height)
        var result: Bitmap? = null
        try {
            val data = intent.data
            if (data != null) {
                result = decodeSampledBitmap(activity.contentResolver, data, maxWidth, maxWidth)
            } else {
                val extras = intent.extras
                // With no data URI, fall back to a Bitmap carried in the "data" extra; a value of
                // any other type leaves the result null.
                if (extras != null && extras.containsKey("data")) {
                    val local = extras.get("data") ?: return null
                    if (local is Bitmap) {
                        result = downsample(local, maxWidth, maxWidth)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            return null
        }

        return result
    }

    @JvmStatic
    fun decodeFromIntentSized(activity: Activity?, intent: Intent?, width: Int, height: Int): Bitmap? {
        if (intent == null || activity == null)
            return null
        var result: Bitmap? = null
        try {
            val data = intent.data
            if (data != null) {
                result = decodeSampledBitmap(activity.contentResolver, data, width, height)
            } else {
                val extras = intent.extras
                if (extras != null && extras.containsKey("data")) {
                    val local = extras.get("data") ?: return null
                    if (local is Bitmap) {
                        result = downsample(local, width, height)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            return null
        }

        return result
    }


    /**
     * Both bounds must be positive. The URI is opened once to read its size and again to decode,
     * because the first stream is consumed and closed; a missing URI makes openInputStream throw
     * FileNotFoundException.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun decodeSampledBitmap(resolver: ContentResolver?, uri: Uri?, reqWidth: Int, reqHeight: Int): Bitmap? {
        if (resolver == null || uri == null || reqWidth <= 0 || reqHeight <= 0)
            return null
        val dimens = getImageSize(resolver, uri) ?: return null
        val stream = resolver.openInputStream(uri) ?: return null
        return decodeSampled(stream, calculateInSampleSize(dimens, reqWidth, reqHeight))
    }

    /**
     * Doubles the sample size while halving the image again would still leave both sides at or
     * above the request, using integer division. Example: 4000x3000 with 1080x1080 gives 2, since
     * 4000/2/2 = 1000 < 1080. The loop stops once the size passes 32, so 64 is the largest result;
     * a null size gives 1.
     */
    private fun calculateInSampleSize(dims: Point?, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1
        if (dims == null)
            return inSampleSize

        do {
            if (dims.x / inSampleSize / 2 < reqWidth || dims.y / inSampleSize / 2 < reqHeight) {
                return inSampleSize
            }
            inSampleSize *= 2
        } while (inSampleSize <= 2.0.pow(5.0))

        return inSampleSize
    }

    /**
     * The stream is closed whatever happens; a thrown exception yields null, and BitmapFactory
     * itself returns null for data it cannot decode.
     */
    private fun decodeSampled(stream: InputStream, sampleSize: Int): Bitmap? {
        return try {
            stream.use {
                val options = BitmapFactory.Options()
                options.inSampleSize = sampleSize
                BitmapFactory.decodeStream(stream, null, options)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun resolvePath(context: Context?, uri: Uri?): String? {
        // A null context or uri yields null; file URIs are parsed directly, document URIs are
        // looked up by document id, other content URIs go through the DATA column, and anything
        // else is treated as a document URI.
        return letAll2(context, uri) { ctx, uri ->
            when {
                "file".equals(uri.scheme, ignoreCase = true) -> stripScheme(ctx, uri)
                DocumentsContract.isDocumentUri(ctx, uri) -> queryMediaPath(ctx, uri)
                "content".equals(uri.scheme, ignoreCase = true) -> queryLoaderPath(ctx, uri)
                else -> queryMediaPath(ctx, uri)
            }
        }
    }

    /**
     * Writes a full-quality JPEG into context.filesDir and returns its absolute path.
     */
    @JvmStatic
    fun Bitmap.saveToCache(context: Context): String {
        // The name has second resolution and no year, so two saves in the same second overwrite
        // the same file.
        val cal = SimpleDateFormat("MM-ddHH:mm:ss", Locale.getDefault())
        val d = Date(System.currentTimeMillis())
        val imgName = cal.format(d)
        val file = File(context.filesDir, "$imgName.jpg")
        try {
            FileOutputStream(file).use {
                compress(Bitmap.CompressFormat.JPEG, 100, it)
                it.flush()
            }
            return file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // An empty string, not null, tells the caller the write failed.
        return ""

    }

    /**
     * With inJustDecodeBounds set, decodeStream allocates no pixels and only fills outWidth and
     * outHeight; on a decode error BitmapFactory sets them to -1, which makes
     * calculateInSampleSize return 1. A null stream returns the options unfilled.
     */
    private fun readBounds(stream: InputStream?): BitmapFactory.Options? {
        return try {
            val options = BitmapFactory.Options().also { it.inJustDecodeBounds = true }
            stream?.use {
                BitmapFactory.decodeStream(it, null, options)
            }
            options
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * File counterpart of decodeSampledBitmap: reads the size first, then reopens the path to
     * decode.
     */
    @JvmStatic
    fun decodeSampledFile(path: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        if (TextUtils.isEmpty(path) || reqWidth <= 0 || reqHeight <= 0)
            return null
        val dimens = getFileImageSize(path) ?: return null
        return decodeSampled(FileInputStream(path), calculateInSampleSize(dimens, reqWidth, reqHeight))
    }

    @JvmStatic
    fun decodeFileForScreen(path: String?, context: Context?): Bitmap? {
        // Without a context the bound falls back to 1024 on both sides.
        val size = if (context == null) {
            1024
        } else {
            val dm = Point()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getSize(dm)
            Math.max(dm.x, dm.y)
        }
        return decodeSampledFile(path, size, size)
    }

    /**
     * The picked image comes back to onActivityResult under requestCode; its intent carries a data
     * URI that decodeFromIntent can read.
     */
    @JvmStatic
    fun pickImage(activity: Activity?, requestCode: Int) {
        if (activity != null) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Quality is passed straight to compress; returns null if encoding throws.
     */
    @JvmStatic
    fun toWebpBytes(bmp: Bitmap, quality: Int, autoRecycle: Boolean): ByteArray? {
        return try {
            ByteArrayOutputStream().use {
                bmp.compress(Bitmap.CompressFormat.WEBP, quality, it)
                // Recycling happens only after compress has written the encoded bytes into the
                // buffer, so the returned array is unaffected, but the caller must not use bmp
                // afterwards.
                if (autoRecycle) {
                    bmp.recycle()
                }
                it.toByteArray()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Stretches to about newWidth x newHeight without keeping the aspect ratio; for example
     * 200x100 to 100x100 uses factors 0.5 and 1.0.
     */
    @JvmStatic
    fun scaleBitmap(bgimage: Bitmap, newWidth: Double, newHeight: Double): Bitmap {
        // 获得图片的宽高.
        val width = bgimage.width.toFloat()
        val height = bgimage.height.toFloat()
        // 取得想要缩放的matrix参数.
        val matrix = Matrix()
        matrix.postScale(newWidth.toFloat() / width, newHeight.toFloat() / height)
        // 得到新的图片.
        return Bitmap.createBitmap(bgimage, 0, 0, width.toInt(), height.toInt(), matrix, true)
    }

    /**
     * Looks up the _data column of the external images table for the row whose _ID matches the
     * number in the document id.
     */
    private fun queryMediaPath(context: Context, uri: Uri): String? {
        val wholeId = try {
            DocumentsContract.getDocumentId(uri)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        // A document id such as "image:42" yields "42"; an id with no colon returns null.
        val id = wholeId.split(":").getOrNull(1) ?: return null
        val column = "_data"
        val columns = arrayOf(column)
        val select = MediaStore.Images.Media._ID + "=?"
        val selectionArgs = arrayOf(id)
        return try {
            val cursor = context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns,
                    select,
                    selectionArgs,
                    null
            ) ?: return null
            cursor.use {
                val index = it.getColumnIndex(columns[0])
                if (it.moveToFirst()) {
                    it.getString(index)
                } else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * loadInBackground runs the query synchronously on the calling thread, with no loader manager
     * involved.
     */
    private fun queryLoaderPath(context: Context, uri: Uri): String? {
        val columns = arrayOf(MediaStore.Images.Media.DATA)
        return try {
            val result = CursorLoader(context, uri, columns, null, null, null)
            val cursor = result.loadInBackground() ?: return null
            cursor.use {
                it.moveToFirst()
                val index = it.getColumnIndex(columns[0])
                it.getString(index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The same DATA-column lookup done directly through the ContentResolver instead of a
     * CursorLoader.
     */
    private fun queryDataPath(context: Context, uri: Uri): String? {
        val columns = arrayOf(MediaStore.Images.Media.DATA)
        return try {
            val cursor = context.contentResolver.query(
                    uri,
                    columns,
                    null, null, null
            ) ?: return null
            cursor.use {
                it.moveToFirst()
                val index = it.getColumnIndex(columns[0])
                it.getString(index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun stripScheme(@Suppress("UNUSED_PARAMETER") context: Context, uri: Uri): String {
        val s = uri.toString()
        return Uri.decode(s.substring(s.indexOf(":") + 3))
    }

    /**
     * Picks the power-of-two factor the same way as calculateInSampleSize, then scales the already
     * decoded bitmap with a matrix. Example: 2000x1000 with 400x400 stops at 2, because 1000/2/2 =
     * 250 < 400, so the result is 1000x500.
     */
    fun downsample(bitmap: Bitmap?, reqWidth: Int, reqHeight: Int): Bitmap? {
        if (bitmap == null || reqWidth <= 0 || reqHeight <= 0)
            return null
        var result: Bitmap? = null
        var inSampleSize = 1
        val orgWidth = bitmap.width
        val orgHeight = bitmap.height
        do {
            if (orgWidth / inSampleSize / 2 < reqWidth || orgHeight / inSampleSize / 2 < reqHeight) {
                break
            }
            inSampleSize *= 2
        } while (inSampleSize <= 2.0.pow(5.0))
        // Target sizes are truncated, so odd sides lose a fraction of a pixel.
        val targetWidth = (orgWidth * 1.0 / inSampleSize).toInt()
        val targetHeight = (orgHeight * 1.0 / inSampleSize).toInt()
        val matrix = Matrix()
        matrix.postScale(targetWidth.toFloat() / orgWidth, targetHeight.toFloat() / orgHeight)
        // With filter set to true the bitmap is smoothed while it is scaled down.
        result = Bitmap.createBitmap(bitmap, 0, 0, orgWidth, orgHeight, matrix, true)

        return result
    }

    /**
     * Returns null if either argument is null; exceptions from openInputStream are not caught here
     * and reach the caller.
     */
    fun getImageSize(resolver: ContentResolver?, uri: Uri?): Point? {
        return letAll2(resolver, uri) { resolver, uri ->
            readBounds(resolver.openInputStream(uri))?.run {
                Point(outWidth, outHeight)
            }
        }
    }

    /**
     * An empty path or a file that cannot be opened gives null.
     */
    fun getFileImageSize(path: String?): Point? {
        return try {
            if (TextUtils.isEmpty(path)) return null
            readBounds(FileInputStream(path))?.run {
                Point(outWidth, outHeight)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
