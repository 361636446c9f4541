package com.downloader.videos.ninja.core

import analytics.AnalyticsLogger
import app.ads.keys.AdKeyManager
import app.api.CalraNiaApi
import app.contracts.LanguageProvider
import app.descriptor.AppDescriptor
import app.owner.ViewOwner
import app.splash.ads.SplashAdController
import app.graphql.GraphQlConfigs
import app.m3u8.M3u8Parser
import androidx.room.Room
import app.media.ApiRepositoryImpl
import app.media.FoundVideosRepository
import app.media.HistoryRepositoryImpl
import app.media.LanguageListProvider
import app.media.DirectoryPathProviderImpl
import app.media.DownloadsRepository
import app.media.MediaUriResolver
import app.media.NoOpListener
import app.media.ProgressDataSource
import app.media.TabRepository
import app.media.TabsRepository
import app.progress.InProgressVideoRepository
import app.progress.ui.ProgressViewModel
import app.settings.SettingsViewModel
import app.feedback.ui.FeedbackViewModel
import app.media.PreferencesStore
import app.media.UrlSupportChecker
import app.tasks.RemoteConfigManager
import app.ui.language.LanguageViewModel
import app.mainscreen.MainScreenViewModel
import app.pasteurl.PasteUrlViewModel
import app.video.VideoRepository
import tabs.usecase.ManageTabEventsUseCase
import tabs.usecase.OpenTabUseCase
import tabs.usecase.PagesRepository
import tabs.usecase.RestoreRepo
import app.webview.WebViewModel
import search.SearchEngines
import webview.media.WebViewProcessor
import usecase.ProgressSource
import usecase.QualityRepository
import app.urlparser.CalraNiaApiImpl
import com.downloader.videos.ninja.activities.splash.SplashViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import interactor.MediaInteractor
import network.DownloadNotifications
import network.FileDownloader
import downloads.DownloadsViewModel
import downloadsfolder.DownloadsFolderViewModel
import mediascan.FileUriResolver
import mediastore.MediaScannerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import onboarding.OnboardingState
import parserapi.UrlParserApi
import repository.HistoryRepository
import repository.ImageRepository
import repository.LocalRepository
import source.ProgressSourceProvider
import store.ProgressStore
import parserapi.UrlParserApiImpl
import usecase.ContentSource
import usecase.UrlChecker
import v4.ApiClient
import v4.PreferencesRepository
import v4.VideoStore

/**
 * The one list of Koin modules that [AppClass] starts; each definition once, under the types its
 * injectors ask for.
 */
object AppModules {
    private val app = module {
        single { PreferencesStore(androidContext()) } bind PreferencesRepository::class
        single { RemoteConfigManager() }
        // One FirebaseAnalytics for the process. AnalyticsLogger below receives this same instance
        // through get().
        single { FirebaseAnalytics.getInstance(androidContext()) }
        single { AnalyticsLogger(get<FirebaseAnalytics>()) }
        // Reads the ad-unit ids before any ad slot is registered.
        single(createdAtStart = true) { AdKeyManager(androidContext()) }
    }

    private val parsing = module {
        single { M3u8Parser() }
        single { GraphQlConfigs() }
        // factory: each injection builds a new instance. Of this module, only M3u8Parser and
        // GraphQlConfigs are shared.
        factory { CalraNiaApiImpl(null, get()) } bind CalraNiaApi::class
        factory { UrlParserApiImpl(get(), get()) } bind UrlParserApi::class
        factory { ApiRepositoryImpl(get(), get()) } bind ApiClient::class
        factory { UrlSupportChecker(get()) } bind UrlChecker::class
    }

    private val persistence = module {
        // The in-progress downloads database.
        single {
            // This database has its own file, apart from "app_db" below. The two Room databases
            // differ in schema and must not share a file.
            Room.databaseBuilder(androidContext(), com.example.persistence.db.AppDatabase::class.java, "downloaderdb").build()
        }
        // The type is written in full because two classes are named AppDatabase. Each DAO must
        // come from its own database.
        single { get<com.example.persistence.db.AppDatabase>().getDao() }
        single { ProgressDataSource(get()) } bind ProgressSourceProvider::class
        // One instance: it keeps the in-memory list of downloads and loads the saved rows once.
        single { InProgressVideoRepository(get()) } bind ProgressStore::class
        // "app_db": browser tabs and history.
        single {
            Room.databaseBuilder(androidContext(), com.cynero.persistence.db.AppDatabase::class.java, "app_db").build()
        }
        single { get<com.cynero.persistence.db.AppDatabase>().getTabDao() }
        single { get<com.cynero.persistence.db.AppDatabase>().getHistoryDao() }
        factory { TabRepository(get()) } bind TabsRepository::class
        factory { HistoryRepositoryImpl(get()) } bind HistoryRepository::class
    }

    private val downloads = module {
        // The videos found on a page or a pasted link, shared by the screens and the download use case.
        single { FoundVideosRepository() } bind VideoStore::class
        // One download manager: it owns the running downloads and their notifications.
        single { FileDownloader(androidContext(), get(), get(), DownloadNotifications(androidContext())) }
        factory { MediaInteractor(get(), get(), get()) } bind ContentSource::class
        // viewModel: one instance per ViewModelStore owner, kept across configuration changes,
        // unlike the factories around it.
        viewModel { ProgressViewModel(get(), get()) }
        // Looks links up and fills the found-videos store (paste screen, browser).
        single { VideoRepository(get(), get()) } bind QualityRepository::class
        factory { ProgressSource(get()) }
    }

    private val screens = module {
        // The splash: its (stateless) view model, consent manager and splash-ad controller, one per splash.
        factory { SplashViewModel() }
        factory { ViewOwner(androidContext()) }
        factory { AppDescriptor(androidContext()) }
        factory { SplashAdController() }
        // Registered under LanguageProvider only. A request for LanguageListProvider itself finds
        // no definition.
        single<LanguageProvider> { LanguageListProvider() }
        viewModel { LanguageViewModel(get(), get()) }
        viewModel { SettingsViewModel(get(), get()) }
        viewModel { FeedbackViewModel() }
        viewModel { OnboardingState() }
        factory { ManageTabEventsUseCase(get(), get()) }
        // Each get() is resolved by its parameter's type. A new constructor parameter needs
        // another get() and a definition of that type in some module.
        viewModel { MainScreenViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { PasteUrlViewModel() }
        factory { SearchEngines(get()) }
        factory { RestoreRepo(get(), get()) }
        factory { PagesRepository(get(), get()) }
        // One page processor per browser screen.
        factory { WebViewProcessor(get(), get()) }
        factory { OpenTabUseCase(get(), get()) }
        viewModel { WebViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    }

    private val saved = module {
        // The saved downloads: the download folders' files as found on storage, with duration and uris.
        single { MediaUriResolver }
        single { NoOpListener() } bind LocalRepository::class
        single { FileUriResolver(androidContext(), get(), get()) } bind ImageRepository::class
        single { MediaScannerImpl(get()) }
        single { DirectoryPathProviderImpl(androidContext()) }
        single { DownloadsRepository(get(), get()) }
        viewModel { DownloadsFolderViewModel(get(), get()) }
        // The saved page's folders.
        viewModel { DownloadsViewModel(get()) }
    }

    /**
     * Definitions are resolved when first requested. So a get() may name a type from any module in
     * this list, whatever the order.
     */
    val modules: List<Module> = listOf(app, parsing, persistence, screens, downloads, saved)
}
