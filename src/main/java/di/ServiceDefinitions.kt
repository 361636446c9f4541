/*
 * Builds one interactor, use case or repository chosen by an integer definition id, taking each
 * constructor argument from scope by class and casting it to that class, so a result of another
 * type throws ClassCastException. The instance is itself a two-argument function, and invoke never
 * reads its second argument. Some builds ask scope for types that other ids here construct: ids 6
 * and 7 need ProgressRepository (id 5), id 6 also needs MediaRepository (id 4), and the fallback
 * needs OpenTabUseCase (id 1).
 */
package di

import analytics.AnalyticsLogger
import android.content.Context
import app.video.VideoRepository
import cache.ProgressCacheSource
import datasource.ApiService
import datasource.CacheService
import datasource.ImageRepository
import datasource.LocalRepository
import datasource.ProgressSourceProvider
import interactor.MediaInteractor
import interactor.ProgressInteractor
import interactor.VideoInteractor
import local.ProgressLocalSource
import network.NetworkService
import progress.ProgressStore
import repository.MediaRepository
import repository.ProgressRepository
import tabs.usecase.ManageTabEventsUseCase
import tabs.usecase.OpenTabUseCase
import tabs.usecase.TabsInteractor
import tabs.usecase.TabsPreferencesUseCase
import v4.PreferencesRepository
import v4.TabsRepository
import v4.VideoStore

internal class ServiceDefinitions(
    private val definitionId: Int,
) : (cd.a_2, Zc.a_2) -> Any {
    /**
     * Each call builds a fresh instance from definitionId, and the when returns it typed as Any,
     * so callers must cast it back to the concrete type.
     */
    override fun invoke(scope: cd.a_2, it: Zc.a_2): Any {
        // Ids 0 to 7 pick a fixed type, and every other value, negative ones included, builds a
        // TabsInteractor.
        return when (this.definitionId) {
            0 -> VideoInteractor(scope.c(null, null, VideoRepository::class) as VideoRepository)

            1 -> OpenTabUseCase(
                scope.c(null, null, PreferencesRepository::class) as PreferencesRepository,
                scope.c(null, null, TabsRepository::class) as TabsRepository,
            )

            // Takes the same two arguments in the same order as id 1; only the constructed type
            // differs.
            2 -> TabsPreferencesUseCase(
                scope.c(null, null, PreferencesRepository::class) as PreferencesRepository,
                scope.c(null, null, TabsRepository::class) as TabsRepository,
            )

            3 -> {
                // Tabs are resolved before preferences.
                val tabsRepository = scope.c(null, null, TabsRepository::class) as TabsRepository
                // ManageTabEventsUseCase still takes preferences first, so the order of resolution
                // differs from the constructor argument order.
                val preferencesRepository = scope.c(null, null, PreferencesRepository::class) as PreferencesRepository
                ManageTabEventsUseCase(
                    preferencesRepository,
                    tabsRepository,
                )
            }

            4 -> MediaRepository(
                scope.c(null, null, Context::class) as Context,
                scope.c(null, null, LocalRepository::class) as LocalRepository,
                scope.c(null, null, ImageRepository::class) as ImageRepository,
                scope.c(null, null, NetworkService::class) as NetworkService,
                scope.c(null, null, ApiService::class) as ApiService,
            )

            5 -> ProgressRepository(
                scope.c(null, null, Context::class) as Context,
                scope.c(null, null, ProgressSourceProvider::class) as ProgressSourceProvider,
                scope.c(null, null, ProgressCacheSource::class) as ProgressCacheSource,
                scope.c(null, null, ProgressStore::class) as ProgressStore,
                scope.c(null, null, ProgressLocalSource::class) as ProgressLocalSource,
                scope.c(null, null, CacheService::class) as CacheService,
            )

            6 -> MediaInteractor(
                scope.c(null, null, VideoStore::class) as VideoStore,
                scope.c(null, null, ProgressRepository::class) as ProgressRepository,
                scope.c(null, null, MediaRepository::class) as MediaRepository,
                scope.c(null, null, AnalyticsLogger::class) as AnalyticsLogger,
            )

            // ProgressInteractor needs only ProgressRepository, the same type that id 6 also
            // requests.
            7 -> ProgressInteractor(
                scope.c(null, null, ProgressRepository::class) as ProgressRepository,
            )

            else -> TabsInteractor(
                scope.c(null, null, TabsRepository::class) as TabsRepository,
                scope.c(null, null, PreferencesRepository::class) as PreferencesRepository,
                scope.c(null, null, OpenTabUseCase::class) as OpenTabUseCase,
            )
        }
    }
}
