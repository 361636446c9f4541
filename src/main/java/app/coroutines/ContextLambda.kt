/*
 * One function object whose kind number picks among unrelated behaviours. Kinds 0 and 1 render and
 * merge context chains for CombinedContext. Other kinds build dependencies from a Koin Scope, such
 * as analytics, Room databases and their DAOs, parsers and a repository. A few kinds forward to
 * ktor helpers. Both arguments are untyped and each branch casts them, so a mismatched kind and
 * argument pair throws ClassCastException.
 */
package app.coroutines

import analytics.AnalyticsLogger
import android.content.Context
import androidx.room.Room
import app.m3u8.M3u8Parser
import app.media.MediaUriResolver
import com.downloader.videos.ninja.core.AppClass
import com.example.persistence.db.AppDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import datasource.DataSource
import functions.SuspendFunction2
import graphics.shape.Marker
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryModifyRequestContext
import io.ktor.client.plugins.websocket.o
import io.ktor.client.plugins.websocket.p
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import org.koin.core.scope.Scope
import repository.Repository
import state.Provider

class ContextLambda(val kind: Int) : SuspendFunction2<Any?, Any?, Any?> {
    override fun invoke(accumulator: Any?, element: Any?): Any? {

        return when (kind) {
            0 -> {
                val acc = accumulator as String

                // The first element is written without a leading separator.
                if (acc.isEmpty()) {
                    (element as ScopedInstance).toString()
                } else {
                    acc + ", " + (element as ScopedInstance)
                }
            }
            1 -> {
                val context = accumulator as CoroutineDispatcher
                val added = element as ScopedInstance

                // Any existing element with the same key is removed first, so the added element
                // replaces it rather than duplicating it.
                val removed = context.minusKey(added.key)
                // If nothing else remains, the merged context is just the added element.
                if (removed === MainDispatcherMarker) {
                    added
                } else {
                    val interceptor = removed.get<ScopedInstance>(MainViewModel) as ContinuationInterceptor?
                    if (interceptor == null) {
                        CombinedContext(added, removed)
                    } else {
                        val left = removed.minusKey(MainViewModel)
                        if (left === MainDispatcherMarker) {
                            // Only the interceptor and the added element remain, so no inner chain
                            // is needed.
                            CombinedContext(interceptor, added)
                        } else {
                            CombinedContext(interceptor, CombinedContext(added, left))
                        }
                    }
                }
            }
            2 -> AnalyticsLogger(
                (accumulator as Scope).get<FirebaseAnalytics>(FirebaseAnalytics::class, null, null)
            )
            3 -> FirebaseAnalytics.getInstance(
                (accumulator as Scope).get<Context>(Context::class, null, null)
            )
            4 -> M3u8Parser()
            5 -> {
                // The cast still throws on a non-Boolean accumulator, and the branch always yields
                // Unit.
                accumulator as Boolean
                AppClass.DEFAULT_STATE_ID

                Unit
            }
            // The DAO comes from whichever AppDatabase the scope already holds, so kind 7 must be
            // registered with the scope to supply it.
            6 -> (accumulator as Scope).get<AppDatabase>(AppDatabase::class, null, null).getDao()
            7 -> Room.databaseBuilder(
                (accumulator as Scope).get<Context>(Context::class, null, null),
                AppDatabase::class.java,
                "downloaderdb"
            ).build()
            // This AppDatabase is a different class from the one in kinds 6 and 7, and its
            // database is built by kind 10.
            8 -> (accumulator as Scope).get<com.cynero.persistence.db.AppDatabase>(
                com.cynero.persistence.db.AppDatabase::class, null, null
            ).getTabDao()
            9 -> (accumulator as Scope).get<com.cynero.persistence.db.AppDatabase>(
                com.cynero.persistence.db.AppDatabase::class, null, null
            ).getHistoryDao()
            10 -> Room.databaseBuilder(
                (accumulator as Scope).get<Context>(Context::class, null, null),
                com.cynero.persistence.db.AppDatabase::class.java,
                "app_db"
            ).build()
            11 -> MediaUriResolver()
            // The element argument is ignored.
            12 -> accumulator as Boolean
            // Kinds 13 and 14 behave the same: each adds one element to the accumulated context.
            13 -> (accumulator as CoroutineDispatcher).plus(element as ScopedInstance)
            14 -> (accumulator as CoroutineDispatcher).plus(element as ScopedInstance)
            // Counts calls. An accumulator that is not an Int fails the cast.
            15 -> (accumulator as Int) + 1
            // Only Marker elements affect the result. For a Marker, an accumulator of 0 becomes
            // the Marker, 3 becomes 4, and a non-Int accumulator counts as 1 and becomes 2.
            16 -> {
                var result = accumulator

                if (element is Marker) {
                    val count = accumulator as? Int ?: 1
                    result = if (count == 0) element else count + 1
                }

                result
            }
            // Keeps the element if it is a Marker and returns null otherwise.
            17 -> if (element is Marker) element else null
            18 -> accumulator as Provider?
            19 -> {
                // The context and data source must both be resolvable from this scope.
                val scope = accumulator as Scope

                Repository(
                    scope.get<Context>(Context::class, null, null),
                    scope.get<DataSource>(DataSource::class, null, null)
                )
            }
            20 -> HttpRequestRetryConfig.g(
                accumulator as HttpRetryModifyRequestContext,
                element as HttpRequestBuilder
            )
            // Every kind not listed above, including negative numbers, falls through to p.
            21 -> o(accumulator as URLBuilder, element as URLBuilder)
            else -> p(accumulator as URLBuilder, element as URLBuilder)
        }
    }
}
