// Stand-in for androidx.room's CoroutinesRoom: runs the generated DAO callables off the caller's thread for
// suspend DAO methods, and builds the flows of @Query methods, which query again each time the invalidation
// tracker reports a write to one of their tables.
package androidx.room

import android.os.CancellationSignal
import java.util.concurrent.Callable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * `inTransaction` marks callables that open their own transaction, as the generated writes do; both kinds
 * run on the IO dispatcher here.
 */
object CoroutinesRoom {

    @JvmStatic
    suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
        // Already inside a transaction on this thread: another thread would wait for this one's connection.
        if (db.isOpen && db.inTransaction()) {
            return callable.call()
        }
        return withContext(Dispatchers.IO) { callable.call() }
    }

    @JvmStatic
    suspend fun <R> execute(
        db: RoomDatabase,
        inTransaction: Boolean,
        cancellationSignal: CancellationSignal?,
        callable: Callable<R>,
    ): R {
        if (db.isOpen && db.inTransaction()) {
            return callable.call()
        }
        // A cancelled caller cancels the running SQLite query through its signal.
        return suspendCancellableCoroutine { continuation ->
            val job = CoroutineScope(Dispatchers.IO).launch {
                try {
                    continuation.resume(callable.call())
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                }
            }
            continuation.invokeOnCancellation {
                cancellationSignal?.cancel()
                job.cancel()
            }
        }
    }

    @JvmStatic
    fun <R> createFlow(
        db: RoomDatabase,
        inTransaction: Boolean,
        tableNames: Array<String>,
        callable: Callable<R>,
    ): Flow<R> = flow {
        val invalidations = Channel<Unit>(Channel.CONFLATED)
        val observer = object : InvalidationTracker.Observer(tableNames) {
            override fun onInvalidated(tables: Set<String>) {
                invalidations.trySend(Unit)
            }
        }
        // Observing before the first query, so a write in between is not missed.
        db.invalidationTracker.addObserver(observer)
        invalidations.trySend(Unit)
        try {
            for (signal in invalidations) {
                emit(execute(db, inTransaction, callable))
            }
        } finally {
            db.invalidationTracker.removeObserver(observer)
        }
    }
}
