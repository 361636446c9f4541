// Stand-in for androidx.work:work-runtime's WorkManager: unique one-time work runs in this process on a
// coroutine (no database, nothing survives the process); enqueueing under a running name keeps or replaces
// it, and cancelUniqueWork cancels the running worker. One instance per Application.
package androidx.work

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class WorkManager private constructor(private val context: Context) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val uniqueWork = HashMap<String, Job>()

    @Synchronized
    fun enqueueUniqueWork(uniqueWorkName: String, existingWorkPolicy: ExistingWorkPolicy, request: OneTimeWorkRequest) {
        val previous = uniqueWork[uniqueWorkName]
        if (previous != null && previous.isActive) {
            if (existingWorkPolicy == ExistingWorkPolicy.KEEP) return
            previous.cancel()
        }
        val worker = request.workerClass.getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(context, WorkerParameters(request.inputData)) as CoroutineWorker
        uniqueWork[uniqueWorkName] = scope.launch {
            // A cancelled run of the same name finishes unwinding before the new one starts.
            previous?.join()
            try {
                // The returned Result is ignored, so no retry is ever scheduled; the library
                // reschedules on Result.retry().
                worker.doWork()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("WorkManager", "Work $uniqueWorkName failed", e)
            }
        }
    }

    @Synchronized
    fun cancelUniqueWork(uniqueWorkName: String) {
        uniqueWork[uniqueWorkName]?.cancel()
    }

    companion object {
        private var instance: WorkManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): WorkManager {
            val application = context.applicationContext
            return instance?.takeIf { it.context === application } ?: WorkManager(application).also { instance = it }
        }
    }
}

enum class ExistingWorkPolicy { REPLACE, KEEP }
