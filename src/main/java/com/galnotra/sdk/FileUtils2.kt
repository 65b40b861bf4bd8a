/*
 * Static helpers that read assets and raw resources as drawables or text, copy them to disk, save
 * and load Properties files, and build paths under external storage. Most helpers catch their
 * exceptions and show failure by returning null, false, an empty string or nothing, and they log
 * through LLog or printStackTrace. The path helpers build on getSdkDataPath, which joins the
 * external storage root, the app package name from SDKRuntime and a fixed folder, and ends in a
 * slash so that getCachePath and getLogPath can append a subfolder.
 */
package com.galnotra.sdk

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Environment
import com.galnotra.sdk.base.SDKRuntime
import com.galnotra.sdk.common.util.LLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.util.Properties

object FileUtils2 {

    const val TAG = "FileUtils"

    /**
     * Size in bytes of the chunk buffer that copyRawResource and copyAssetFile read into and write
     * from.
     */
    const val BUFFER_SIZE = 8096

    /**
     * Opening and decoding are guarded separately, so both a missing asset and an undecodable one
     * give null. setDensity tags the bitmap with the caller's densityDpi, and the drawable scales
     * against that density.
     */
    @JvmStatic
    fun loadDrawableFromAsset(context: Context?, assetPath: String?, densityDpi: Int): Drawable? = letAll2(context, assetPath) { mContext, mAssetPathNotNull ->
        val inputStream: InputStream
        try {
            inputStream = mContext.assets.open(mAssetPathNotNull)
        } catch (e: Exception) {
            LLog.d(TAG, "loadDrawableFromAsset fail", e)
            return@letAll2 null
        }
        try {
            inputStream.use {
                // decodeStream returns null for data it cannot decode. That path exits with null,
                // and use still closes the stream.
                val drawableBitmap = BitmapFactory.decodeStream(inputStream) ?: return@letAll2 null
                drawableBitmap.setDensity(densityDpi)
                return@letAll2 BitmapDrawable(mContext.resources, drawableBitmap)
            }
        } catch (e: Exception) {
            LLog.d(TAG, "loadDrawableFromAsset fail", e)
            return@letAll2 null
        }
    }


    @JvmStatic
    fun readRawResourceText(context: Context?, resourceId: Int): String? {
        if (context != null) {
            try {
                val inputStream = context.resources.openRawResource(resourceId)
                return readText(inputStream)
            } catch (e: Exception) {
                LLog.d(TAG, "readContentFromRaw fail", e)
            }
        }
        return null
    }

    @JvmStatic
    fun readAssetText(context: Context?, assetPath: String?): String? = letAll2(context, assetPath) { mContext, mAssetPathNotNull ->
        try {
            val inputStream = mContext.assets.open(mAssetPathNotNull)
            val text = readText(inputStream)
            return@letAll2 text
        } catch (e: Exception) {
            LLog.d(TAG, "readContentFromAsset fail", e)
        }
        return@letAll2 null
    }

    /**
     * Joins lines with '\n' and adds no trailing newline, so lines "a" and "b" give "a\nb". A null
     * stream gives "". On a read error, the text gathered so far is returned.
     */
    private fun readText(inputStream: InputStream?): String {
        val text = StringBuilder()
        try {
            inputStream?.let {
                it.bufferedReader().useLines { lines ->
                    var flag = false
                    // flag is false only before the first line, so a separator goes between lines
                    // and never before the first one.
                    for (line in lines) {
                        if (flag) {
                            text.append('\n')
                        } else {
                            flag = true
                        }
                        text.append(line)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return text.toString()
    }

    /**
     * Creates any missing parent directories and the file first. With append true, store writes a
     * new block after the existing contents. A path that names a directory, or a file that still
     * does not exist after creation, ends the call without writing.
     */
    @JvmStatic
    fun saveProperties(properties: Properties, path: String, append: Boolean) {
        File(path).let {
            if (it.isDirectory)
                return
            try {
                if (!it.exists()) {
                    it.parentFile?.let { parentFile ->
                        if (!parentFile.exists()) {
                            parentFile.mkdirs()
                        }
                    }
                    it.createNewFile()
                }

                if (!it.exists()) {
                    return
                }

                val fos = FileOutputStream(it, append)
                fos.use {
                    properties.store(it, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns null for a null path, a missing file, a directory or any read failure. Otherwise it
     * returns the loaded properties, and use closes the stream.
     */
    @JvmStatic
    fun loadProperties(path: String?): Properties? {
        path?.let {
            val file = File(path)
            if (!file.exists() || file.isDirectory) return null
            try {
                val fis = FileInputStream(file)
                fis.use {
                    val properties = Properties()
                    properties.load(it)
                    return properties
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        return null
    }


    @JvmStatic
    fun getEmulatorConfigPath() = Environment.getExternalStorageDirectory().path + "/.lilith_sdk_config/lilith_sdk_emulator.properties"

    @JvmStatic
    fun noopEmulatorHook() {
    }

    @JvmStatic
    fun getOddDeviceConfigPath() = Environment.getExternalStorageDirectory().path + "/.lilith_sdk_config/lilith_sdk_odd_device.properties"

    @JvmStatic
    fun noopOddDeviceHook() {
    }

    /**
     * Sums length() over every entry that walk visits, including the directory itself and its
     * subdirectories. A null directory gives 0.
     */
    fun getDirectorySize(directory: File?): Long {
        if (directory == null)
            return 0
        var size: Long = 0
        val allFiles: Sequence<File> = directory.walk()
        for (i in allFiles) {
            size += i.length()
        }
        return size
    }


    fun getCachePath() = getSdkDataPath() + "cache/"

    /**
     * If outFile already exists with a length equal to the stream's available() count, returns
     * true without copying. Otherwise it deletes the old file, recreates it and copies the bytes.
     * Returns false for null arguments, a failed create or any exception.
     */
    fun copyRawResource(context: Context?, resourceId: Int, outFile: File?): Boolean {
        if (context != null && outFile != null) {
            try {
                val inputStream = context.resources.openRawResource(resourceId)
                inputStream.use {
                    val assetsLength = it.available()
                    if (outFile.exists()) {
                        if (outFile.length() == assetsLength.toLong()) {
                            return true
                        }
                        outFile.delete()
                    }
                    outFile.parentFile?.mkdirs()
                    if (!outFile.createNewFile() || !outFile.exists()) {
                        return false
                    }
                    val fos = FileOutputStream(outFile)
                    fos.use {
                        val buffer = ByteArray(BUFFER_SIZE)
                        // Stops once read returns -1 or 0. Each write covers only readCount bytes,
                        // so the last partial buffer is written without padding.
                        do {
                            val readCount = inputStream.read(buffer)
                            if (readCount <= 0) {
                                break
                            }
                            it.write(buffer, 0, readCount)
                        } while (true)
                    }
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
        return false
    }


    /**
     * Follows the same steps as copyRawResource, but reads from an asset path instead of a raw
     * resource id.
     */
    fun copyAssetFile(context: Context?, assetFile: String?, outFile: File?): Boolean {
        if (context != null && assetFile != null && outFile != null) {
            try {
                val inputStream = context.assets.open(assetFile)
                inputStream.use {
                    val assetsLength = it.available()
                    if (outFile.exists()) {
                        if (outFile.length() == assetsLength.toLong()) {
                            return true
                        }
                        outFile.delete()
                    }
                    outFile.parentFile?.mkdirs()
                    if (!outFile.createNewFile() || !outFile.exists()) {
                        return false
                    }
                    val fos = FileOutputStream(outFile)
                    fos.use {
                        val buffer = ByteArray(BUFFER_SIZE)
                        do {
                            val readCount = inputStream.read(buffer)
                            if (readCount <= 0) {
                                break
                            }
                            it.write(buffer, 0, readCount)
                        } while (true)
                    }
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
        return false
    }

    /**
     * Reachable means a connection opened and its input stream could be fetched. Any exception,
     * including one from a null or malformed spec, gives false.
     */
    fun isUrlReachable(spec: String?): Boolean {
        try {
            val conn = with(URL(spec)) {
                openConnection()
            }
            conn.getInputStream().close()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Returns the directory entry with the smallest lastModified, after dropping entries that no
     * longer exist. On a tie the earlier entry in listFiles order wins, because only a strictly
     * older time replaces it. A null, missing, non-directory, empty or unlistable input gives
     * null.
     */
    fun getOldestFile(file: File?): File? {
        if (file == null || !file.exists() || !file.isDirectory) {
            return null
        }


        val iterator = file.listFiles()?.let {
            if (it.isEmpty()) {
                return null
            }
            val listFiles = ArrayList<File>()
            it.forEach { f ->
                if (f != null && f.exists()) {
                    listFiles.add(f)
                }
            }
            listFiles.iterator()
        } ?: return null

        if (iterator.hasNext()) {
            var oldestFile = iterator.next()
            if (iterator.hasNext()) {
                var oldestTime = oldestFile.lastModified()
                do {
                    val nextFile = iterator.next()
                    val lastModifyTime = nextFile.lastModified()
                    if (oldestTime > lastModifyTime) {
                        oldestTime = lastModifyTime
                        oldestFile = nextFile
                    }
                } while (iterator.hasNext())
            }
            return oldestFile
        }
        return null
    }

    fun getLogPath() = getSdkDataPath() + "log/"

    /**
     * Returns the text after the last dot: "a.b.png" gives "png", a name with no dot comes back
     * whole, and "a." gives "". split always yields at least one element, so a non-empty name
     * always reaches arr.last().
     */
    fun getLastNameSegment(name: String?): String {
        if (name?.isNotEmpty() == true) {
            val arr = name.split(".")
            if (arr.isNotEmpty()) {
                return arr.last()
            }
        }
        return ""
    }

    fun getSdkDataPath() = Environment.getExternalStorageDirectory().path + "/Android/data/" + SDKRuntime.getInstance().packageName + "/lilith_sdk/"

    /**
     * Counts only MEDIA_MOUNTED, so storage mounted read-only is reported as not mounted.
     */
    fun isExternalStorageMounted(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }
}
