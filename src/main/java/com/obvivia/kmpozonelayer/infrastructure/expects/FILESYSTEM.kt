/*
 * Exposes okio's system file system, a hub directory path under the app's external files
 * directory, and a root application path.
 */
package com.obvivia.kmpozonelayer.infrastructure.expects

import android.app.Application
import okio.FileSystem

val FILESYSTEM: FileSystem = FileSystem.SYSTEM

fun getHubFilesDirectory(appContext: Application?): String? {
    return appContext?.getExternalFilesDir(null)?.let { it.path + "/resources/common/game/internal" }
}

val applicationFilesDirectory: String = "/"
