package com.downloader.videos.ninja.core

import app.media.PreferencesStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import v4.PreferencesRepository

/**
 * The one list of Koin modules that [AppClass] starts; each definition once, under the types its
 * injectors ask for.
 */
object AppModules {
    private val preferences = module {
        single { PreferencesStore(androidContext()) } bind PreferencesRepository::class
    }

    val modules: List<Module> = listOf(preferences)
}
