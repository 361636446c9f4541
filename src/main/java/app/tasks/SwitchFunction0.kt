/*
 * Packs many parameterless actions into one function class: switchId picks a branch and payload
 * supplies the receiver or argument, which that branch casts to its expected type. Ids 0 through
 * 14 each have a branch, and every other id falls to the last one. Side-effect branches return
 * Unit, and the rest return the value they compute or forward. A payload of the wrong type fails
 * with ClassCastException at the cast.
 */
package app.tasks

import actions.PendingAction
import android.app.Activity
import android.app.job.JobScheduler
import android.os.Build
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.work.impl.WorkDatabase_Impl
import com.cynero.presentation.test.TestScreenState
import com.downloader.videos.ninja.activities.splash.SplashActivity
import com.example.domain.managers.progress_manager.InProgressVideoUi
import core.ChannelState
import app.download2.ChunkedDownloader
import enqueue.EnqueueSupport
import io.ktor.client.engine.okhttp.OkHttpEngineKt
import io.ktor.http.Url
import io.ktor.http.content.OutgoingContent
import io.ktor.util.cio.FileChannelsKt
import java.io.File
import jobs.NamespacedJobs
import jobs.SystemJobs
import kotlin.jvm.internal.r_2
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import limits.WorkLimits
import parsing.ParserViewModel
import parsing.ParsingTask
import storage.StatementProvider
import ui.BarsController
import workflow.WorkChain
import workflow.WorkRuntime
import workflow.WorkScheduling

/**
 * switchId is fixed at construction, so an instance always runs the same branch.
 */
class SwitchFunction0(
    val switchId: Int,
    val payload: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        return when (switchId) {
            0  -> {
                val self = payload as RemoteConfigManager
                self.initCounters()
                Unit
            }
            1 -> {
                val self = payload as WorkChain
                val tag = EnqueueSupport.tag
                // A chain whose prerequisites contain its own ids has a cycle
                val visited = HashSet<String>()
                visited.addAll(self.ids)
                val prerequisites = WorkChain.prerequisitesOf(self)
                val iterator = visited.iterator()
                val hasCycles: Boolean
                while (true) {
                    if (!iterator.hasNext()) {
                        // On the no-cycle path the chain's own ids are removed again, leaving
                        // visited empty.
                        visited.removeAll(self.ids)
                        hasCycles = false
                        break
                    }
                    // Example: ids {a, b} with prerequisites {c} finds no match and proceeds; with
                    // prerequisites {b} the loop stops at b and the branch throws.
                    if (prerequisites.contains(iterator.next() as String)) {
                        hasCycles = true
                        break
                    }
                }
                if (hasCycles) {
                    throw IllegalStateException("WorkContinuation has cycles ($self)")
                }
                val runtime = self.runtime
                val database = runtime.database
                val configuration = runtime.configuration
                // The limit check and enqueue processing share one transaction; if either throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the work back.
                database.beginTransaction()
                val needsScheduling = try {
                    WorkLimits.check(database, configuration, self)
                    val processed = EnqueueSupport.process(self)
                    database.setTransactionSuccessful()
                    processed
                } finally {
                    database.endTransaction()
                }
                // Scheduling runs after the transaction has ended, and only when process reported
                // true.
                if (needsScheduling) {
                    WorkScheduling.schedule(configuration, runtime.database, runtime.schedulers)
                }
                Unit
            }
            2 -> {
                val self = payload as WorkRuntime
                val sdkInt = Build.VERSION.SDK_INT
                val tag = SystemJobs.tag
                val context = self.context
                // Cancel every system job, reset the stored schedule state, then schedule again
                if (sdkInt >= 34) {
                    // On API 34 and up, the namespaced scheduler's jobs are cancelled as well as
                    // those found below.
                    NamespacedJobs.schedulerFor(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val pendingJobs = SystemJobs.pendingJobs(context, jobScheduler)
                // A null or empty job list skips cancellation.
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (info in pendingJobs) {
                        SystemJobs.cancelJob(jobScheduler, info.id)
                    }
                }
                val database = self.database
                val queries = database.w()
                val roomDatabase = queries.database as WorkDatabase_Impl
                // Throws if called inside a suspending Room transaction, before any statement is
                // acquired.
                roomDatabase.assertNotSuspendingTransaction()
                val statementProvider = queries.statement as StatementProvider
                // The statement is released in the outer finally even when execution fails, after
                // the transaction has ended.
                val statement = statementProvider.acquire()
                try {
                    roomDatabase.beginTransaction()
                    try {
                        statement.execute()
                        roomDatabase.setTransactionSuccessful()
                    } finally {
                        roomDatabase.endTransaction()
                    }
                } finally {
                    statementProvider.release(statement)
                }
                // Rescheduling runs only after the reset transaction has committed.
                WorkScheduling.schedule(self.configuration, database, self.schedulers)
                Unit
            }
            3 -> {
                val self = payload as Activity
                self.finish()
                Unit
            }
            4 -> {
                val splashState = SplashActivity.state
                BarsController.applyColors(
                    payload as BarsController,
                    null,
                    2131100523,
                    2131100523,
                    android.R.color.transparent,
                    true,
                    1
                )
                Unit
            }
            5 -> {
                val self = payload as PendingAction
                self.perform()
                Unit
            }
            6 -> {
                // Returns the payload unchanged, acting as a constant supplier.
                payload
            }
            7 -> {
                (payload as ChunkedDownloader).config
                5
            }
            8 -> {
                val videoUi = payload as InProgressVideoUi
                // Example: NaN progress yields 0f, while 0.42 is returned as is.
                if (videoUi.progress.isNaN()) 0f else videoUi.progress
            }
            9 -> {
                // This branch, ids 10 to 13 and the last branch only cast the payload and return
                // the result of one call.
                OkHttpEngineKt.c(payload as OutgoingContent)
            }
            10 -> {
                Url.f(payload as List<String>)
            }
            11 -> {
                val file = payload as File
                FileChannelsKt.a(file)
            }
            12 -> {
                val channelState = payload as ChannelState
                FileChannelsKt.b(channelState)
            }
            13 -> {
                SerialDescriptorImpl.a(payload as SerialDescriptorImpl)
            }
            14 -> {
                val split = payload as ParserViewModel
                // The cast of the state value to TestScreenState throws if the flow holds another
                // type.
                Log.d(split.tag, "startParsing called ${((split.uiState.source as StateFlow<*>).value as TestScreenState).url}")
                // Runs in viewModelScope, so parsing is cancelled when the view model is cleared;
                // the branch returns Unit without waiting.
                split.viewModelScope.launch(block = ParsingTask(2, null))
                Unit
            }
            else -> {
                // Any id outside 0 to 14 lands here, so an unexpected switchId shows up as a cast
                // failure rather than as an unknown-id error.
                r_2.i(payload as Array<*>)
            }
        }
    }

}
