// Stand-in for androidx.work:work-runtime's work requests, input data and coroutine workers, as
// WorkManager's stand-in runs them: a request names the worker class and its input data.
package androidx.work

import android.content.Context

class Data private constructor(private val values: Map<String, Any?>) {
    fun getLong(key: String, defaultValue: Long): Long = values[key] as? Long ?: defaultValue

    class Builder {
        private val values = HashMap<String, Any?>()

        fun putLong(key: String, value: Long): Builder = apply { values[key] = value }

        /**
         * No size limit is checked here; the library's build throws IllegalStateException once the
         * serialized data passes 10240 bytes.
         */
        fun build(): Data = Data(HashMap(values))
    }

    companion object {
        @JvmField
        val EMPTY = Data(emptyMap())
    }
}

class OneTimeWorkRequest private constructor(
    internal val workerClass: Class<out ListenableWorker>,
    internal val inputData: Data,
) {
    class Builder(private val workerClass: Class<out ListenableWorker>) {
        private var inputData = Data.EMPTY

        fun setInputData(inputData: Data): Builder = apply { this.inputData = inputData }

        fun build(): OneTimeWorkRequest = OneTimeWorkRequest(workerClass, inputData)
    }
}

class WorkerParameters internal constructor(internal val inputData: Data)

abstract class ListenableWorker(val applicationContext: Context, workerParams: WorkerParameters) {
    val inputData: Data = workerParams.inputData

    sealed class Result {
        class Success internal constructor() : Result()
        class Failure internal constructor() : Result()

        companion object {
            @JvmStatic
            fun success(): Result = Success()

            @JvmStatic
            fun failure(): Result = Failure()
        }
    }
}

abstract class CoroutineWorker(appContext: Context, params: WorkerParameters) : ListenableWorker(appContext, params) {
    abstract suspend fun doWork(): Result
}
