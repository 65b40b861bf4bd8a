/*
 * Builds a Settings store backed by Android SharedPreferences under the given name, through the
 * library's factory for the application context.
 */
package com.obvivia.kmpozonelayer.infrastructure.expects

import android.app.Application
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings

fun createSettings(context: Application, name: String?): Settings {
    return SharedPreferencesSettings.Factory(context).create(name)
}
