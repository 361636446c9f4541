package com.downloader.videos.ninja.core

import analytics.AnalyticsLogger
import app.contracts.LanguageProvider
import app.media.LanguageListProvider
import app.media.PreferencesStore
import app.tasks.RemoteConfigManager
import app.ui.language.LanguageViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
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

    private val analytics = module {
        single { RemoteConfigManager() }
        single { AnalyticsLogger(FirebaseAnalytics.getInstance(androidContext())) }
    }

    private val screens = module {
        single<LanguageProvider> { LanguageListProvider() }
        viewModel { LanguageViewModel(get(), get()) }
    }

    val modules: List<Module> = listOf(preferences, analytics, screens)
}
