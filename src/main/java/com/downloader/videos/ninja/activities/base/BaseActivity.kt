/*
 * Gives every subclassing activity a context configured for the language code saved in the
 * preferences repository, which is read through Koin, so Koin must already be started. Any failure
 * attaches the base context unchanged.
 */
package com.downloader.videos.ninja.activities.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.inject
import v4.PreferencesRepository
import java.util.Locale

abstract class BaseActivity : AppCompatActivity() {
    private val languageProvider: PreferencesRepository by inject()

    // Wraps the base context with the locale of the saved app language.
    override fun attachBaseContext(base: Context?) {
        try {
            val langCode = languageProvider.getLanguageCode()
            val lang = if (base != null) {
                try {
                    val locale = Locale(langCode)
                    // Changes the process-wide default locale too, not only this activity's.
                    Locale.setDefault(locale)
                    val config = base.resources.configuration
                    config.setLocale(locale)
                    // Mirrors layouts right-to-left when the locale is written that way.
                    config.setLayoutDirection(locale)
                    base.createConfigurationContext(config)
                } catch (_:Exception){
                    base
                }
            } else {
                base
            }
            super.attachBaseContext(lang)
        } catch (_:Exception){
            super.attachBaseContext(base)
        }
    }
}
