/*
 * Holds the configuration lambdas for JSON parsing, Ktor HTTP clients, Koin dependency modules and
 * navigation options, chosen by caseIndex. invoke casts its single argument to the receiver type
 * the chosen case expects and then mutates it. Several cases build more ConfigBlock or
 * BindingBlock instances and pass them on as nested option blocks, so one case can trigger others
 * when Ktor or Koin calls them back. The cases share no state, and any order of calls works, but
 * each index must receive an argument of its matching type.
 */
package app.network

import analytics.AnalyticsLogger
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.navigation.NavOptionsBuilder
import app.MainViewModel
import app.di.core.BindingBlock
import app.download.InProgressVideoDB
import app.downloads.DownloadRepository
import app.downloads.impl.DownloadRepositoryImpl
import app.fetcher.PageFetcher
import app.fetcher.PageFetcherImpl
import app.history.HistoryRepository
import app.history.HistoryRepositoryImpl
import app.m3u8.M3u8ParserImpl
import app.m3u8.MediaScannerImpl
import app.media.MediaUriResolver
import app.media.ProgressDataSource
import app.network2.NetworkClient
import app.m3u8.M3u8Parser
import app.progress.InProgressVideoRepository
import app.progress.InProgressVideoRepositoryImpl
import app.repository.MediaRepository
import app.repository.MediaRepositoryImpl
import app.session.ReportSession
import app.splash.ads.SplashAdController
import app.storage.TabsDatabase
import app.dao.DownloadDao
import app.streams.StreamResolver
import app.tabs.TabsRepository
import app.tabs.TabsRepositoryImpl
import app.tasks.RemoteConfigManager
import app.ui.util.InvalidatingView
import app.urlparser.CalraNiaApiImpl
import app.videoinfo.FetchVideoInfoUseCase
import app.videoinfo.VideoInfoCache
import app.videoinfo.VideoInfoClient
import app.videoinfo.VideoInfoRepository
import app.videoinfo.VideoInfoService
import app.videoinfo.ui.VideoInfoPresenter
import app.videoinfo.ui.VideoInfoStateHolder
import com.cynero.persistence.db.AppDatabase as AdmAppDatabase
import com.downloader.videos.ninja.navigation.Routes
import com.example.persistence.db.AppDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.JsonBuilder
import mediascan.MediaScanner
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.DefinitionOptions
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf

// Shared block for JSON, HTTP client, navigation and Koin module configuration, selected by caseIndex.
@Suppress("UNCHECKED_CAST")
class ConfigBlock(
    val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * Returns Unit for every configuration case and the matched text for case 4. An argument of
     * the wrong type fails the cast and throws ClassCastException before any change is made.
     */
    override fun invoke(p1: Any?) : Any? =  when (caseIndex) {
        0 -> {
            val it = p1 as JsonBuilder
            // Unknown JSON keys are skipped and relaxed syntax is accepted, so responses with
            // extra fields still decode.
            it.ignoreUnknownKeys = true
            it.isLenient = true
            Unit
        }
        1 -> {
            val it = p1 as HttpClientConfig<*>
            // A ConfigBlock can be cast to a receiver lambda because both are one-argument
            // functions at runtime; install passes the plugin's config object in as p1, which
            // lands in case 2.
            it.install(ContentNegotiation, ConfigBlock(2) as ContentNegotiationConfig.() -> Unit)
            it.install(HttpTimeout, ConfigBlock(3) as HttpTimeoutConfig.() -> Unit)
            Unit
        }
        2 -> {
            val it = p1 as ContentNegotiationConfig
            // Registers JSON content negotiation with the shared HttpRequests.json instance, so
            // request and response bodies are serialized with it.
            it.json(HttpRequests.json)
            Unit
        }
        3 -> {
            val it = p1 as HttpTimeoutConfig
            // 60000 ms is 60 seconds, applied to connecting, to socket inactivity and to the whole
            // request.
            it.connectTimeoutMillis = 60000
            it.socketTimeoutMillis = 60000
            it.requestTimeoutMillis = 60000
            Unit
        }
        4 -> {
            // Maps a regex match to its text; for example, matching \d+ against "abc123" returns
            // "123".
            val it = p1 as MatchResult
            it.value
        }
        5 -> {
            val it = p1 as JsonBuilder
            it.ignoreUnknownKeys = true
            it.isLenient = true
            Unit
        }
        6 -> {
            val it = p1 as HttpClientConfig<*>
            // Same setup as case 1, but it routes to cases 7 and 8, which use NetworkClient.json
            // and shorter timeouts.
            it.install(ContentNegotiation, ConfigBlock(7) as ContentNegotiationConfig.() -> Unit)
            it.install(HttpTimeout, ConfigBlock(8) as HttpTimeoutConfig.() -> Unit)
            Unit
        }
        7 -> {
            val it = p1 as ContentNegotiationConfig
            it.json(NetworkClient.json)
            Unit
        }
        8 -> {
            val it = p1 as HttpTimeoutConfig
            // 20 seconds each, one third of the case 3 limits.
            it.connectTimeoutMillis = 20000
            it.socketTimeoutMillis = 20000
            it.requestTimeoutMillis = 20000
            Unit
        }
        9 -> {
            val it = p1 as Module
            // Option block 10 adds a MediaRepository binding, so resolving that interface builds a
            // new MediaRepositoryImpl on each request.
            it.factoryOf(::MediaRepositoryImpl, ConfigBlock(10) as DefinitionOptions<MediaRepositoryImpl>)
            it.factoryOf(::MainViewModel)
            // singleOf keeps one instance per Koin container, created on first resolution, with
            // constructor arguments resolved from the container.
            it.singleOf(::RemoteConfigManager)
            it.singleOf(::SplashAdController)
            it.singleOf(::MediaUriResolver)
            it.singleOf(::ReportSession)
            it.singleOf(::ReportSession)
            it.singleOf(::ProgressDataSource)
            // The lambda form is needed so androidContext() is read inside the definition when it
            // runs; Koin throws if no Android context was registered at startup.
            it.single { AnalyticsLogger(androidContext()) }
            it.single { FirebaseAnalytics.getInstance(androidContext()) }
            Unit
        }
        10 -> {
            val it = p1 as BeanDefinition<*>
            it.bind<MediaRepository>()
            Unit
        }
        11 -> {
            val it = p1 as Module
            it.factoryOf(::InProgressVideoRepositoryImpl, ConfigBlock(12) as DefinitionOptions<InProgressVideoRepositoryImpl>)
            // get() resolves the constructor argument from the container each time this factory
            // runs.
            it.factory { CalraNiaApiImpl(get()) }
            Unit
        }
        12 -> {
            val it = p1 as BeanDefinition<*>
            it.bind<InProgressVideoRepository>()
            Unit
        }
        13 -> {
            // Only casts the argument and returns Unit, so the type check is all that happens.
            val it = p1 as DrawScope
            Unit
        }
        14 -> {
            val it = p1 as Module
            // Each implementation is paired with its own option block, cases 15 to 21, which adds
            // the interface binding that other classes resolve.
            it.factoryOf(::TabsRepositoryImpl, ConfigBlock(15) as DefinitionOptions<TabsRepositoryImpl>)
            it.factoryOf(::MediaRepositoryImpl, ConfigBlock(16) as DefinitionOptions<MediaRepositoryImpl>)
            it.factoryOf(::DownloadRepositoryImpl, ConfigBlock(17) as DefinitionOptions<DownloadRepositoryImpl>)
            it.factoryOf(::DownloadRepositoryImpl, ConfigBlock(18) as DefinitionOptions<DownloadRepositoryImpl>)
            it.factoryOf(::M3u8ParserImpl, ConfigBlock(19) as DefinitionOptions<M3u8ParserImpl>)
            it.factoryOf(::MediaScannerImpl, ConfigBlock(20) as DefinitionOptions<MediaScannerImpl>)
            it.factoryOf(::PageFetcherImpl, ConfigBlock(21) as DefinitionOptions<PageFetcherImpl>)
            Unit
        }
        15 -> {
            val it = p1 as BeanDefinition<*>
            it.bind<TabsRepository>()
            Unit
        }
        16 -> {
            val it = p1 as BeanDefinition<*>
            it.bind<MediaRepository>()
            Unit
        }
        // Both indices share this body, so each block binds its definition to DownloadRepository.
        17, 18 -> {
            val it = p1 as BeanDefinition<*>
            it.bind<DownloadRepository>()
            Unit
        }
        19 -> {
            val it = p1 as BeanDefinition<*>
            it.bind<M3u8Parser>()
            Unit
        }
        20 -> {
            val it = p1 as BeanDefinition<*>
            it.bind<MediaScanner>()
            Unit
        }
        21 -> {
            val it = p1 as BeanDefinition<*>
            it.bind<PageFetcher>()
            Unit
        }
        22, 23, 24 -> {
            val it = p1 as NavOptionsBuilder
            // Removes back-stack entries above Routes.MainScreen before navigating; without
            // inclusive set, MainScreen itself stays on the stack.
            it.popUpTo(Routes.MainScreen)
            Unit
        }
        25 -> {
            val it = p1 as Module
            // Both databases are singletons, so every consumer shares the same instance.
            it.single { InProgressVideoDB(androidContext()) }
            it.single { AppDatabase.getInstance(androidContext()) }
            Unit
        }
        26 -> {
            val it = p1 as Module
            it.single { TabsDatabase(androidContext()) }
            // The DAO's constructor argument is resolved from the container when the singleton is
            // first created.
            it.single { DownloadDao(get()) }
            // The alias AdmAppDatabase keeps this database type apart from the AppDatabase
            // registered in case 25.
            it.single { AdmAppDatabase.getInstance(androidContext()) }
            it.factoryOf(::HistoryRepositoryImpl, ConfigBlock(27) as DefinitionOptions<HistoryRepositoryImpl>)
            Unit
        }
        27 -> {
            val it = p1 as BeanDefinition<*>
            it.bind<HistoryRepository>()
            Unit
        }
        28 -> {
            val it = p1 as InvalidatingView
            // Like case 13, this only casts and returns Unit.
            Unit
        }
        else -> {
            // Any index outside 0 to 28, including negative ones, reaches this branch and must be
            // given a Module.
            val it = p1 as Module
            // The option blocks come from BindingBlock with indices 0 to 6, one per definition, in
            // the same order as these lines.
            it.factoryOf(::VideoInfoService, BindingBlock(0) as DefinitionOptions<VideoInfoService>)
            it.factoryOf(::VideoInfoPresenter, BindingBlock(1) as DefinitionOptions<VideoInfoPresenter>)
            it.singleOf(::VideoInfoClient, BindingBlock(2) as DefinitionOptions<VideoInfoClient>)
            it.singleOf(::StreamResolver, BindingBlock(3) as DefinitionOptions<StreamResolver>)
            it.singleOf(::VideoInfoStateHolder, BindingBlock(4) as DefinitionOptions<VideoInfoStateHolder>)
            it.singleOf(::VideoInfoCache, BindingBlock(5) as DefinitionOptions<VideoInfoCache>)
            it.singleOf(::VideoInfoRepository, BindingBlock(6) as DefinitionOptions<VideoInfoRepository>)
            it.factory { FetchVideoInfoUseCase(get()) }
            Unit
        }
    }
}
