package app.navigation

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.utils.WorkProgressUpdater
import app.ui.effects.ScreenEffectLambda
import app.feedback.ui.FeedbackViewModel
import app.pasteurl.PasteUrlViewModel
import app.util2.AppUiUtils
import com.cynero.presentation.screens.main_screen.MainScreenState
import com.cynero.presentation.screens.paste_url_screen.event.PasteUrlScreenEvents
import com.downloader.videos.ninja.navigation.Routes
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One callable covers several unrelated actions chosen by type; each branch casts target, argument
 * and extra to its own types, so a mismatched constructor call fails with ClassCastException.
 */
class MainScreenNavigation : () -> Any? {
    val type: Int
    val target: Any?
    val argument: Any?
    val extra: Any?

    constructor(clipboardManager: ClipboardManager, extra: Any?, context: Context, type: Int) {
        this.type = type
        this.argument = clipboardManager
        this.extra = extra
        this.target = context
    }

    constructor(argument: Any?, context: Context, extra: Any?, type: Int) {
        this.type = type
        this.argument = argument
        this.target = context
        this.extra = extra
    }

    constructor(target: Any?, argument: Any?, extra: Any?, type: Int) {
        this.type = type
        this.target = target
        this.argument = argument
        this.extra = extra
    }

    override fun invoke(): Any? {
        when (type) {
            0 -> {
                AppUiUtils.resetOverAllCounter()
                AppUiUtils.showSplashInterstitial(
                    target as Activity,
                    "HowToDownloadsInterEnable",
                    ScreenEffectLambda(argument as Routes.HowToDownloadScreen, 2, extra as MainViewModel)
                )
                // Branches return Unit as a value except the progress branch, which returns null.
                return Unit
            }

            1 -> {
                val updater = target as WorkProgressUpdater
                val id = argument as UUID
                val workSpecId = id.toString()
                val logger = Logger.get()
                val data = extra as Data
                logger.debug(WorkProgressUpdater.TAG, "Updating progress for $id ($data)")
                val workDatabase = updater.mWorkDatabase
                // Reading the spec state and inserting progress share one transaction, so progress
                // is never written for work that stopped in between.
                workDatabase.beginTransaction()
                try {
                    val workSpec = workDatabase.workSpecDao().getWorkSpec(workSpecId)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    if (workSpec.state == WorkInfo.State.RUNNING) {
                        workDatabase.workProgressDao().insert(WorkProgress(workSpecId, data))
                    } else {
                        Logger.get().warning(
                            WorkProgressUpdater.TAG,
                            "Ignoring setProgressAsync(...). WorkSpec ($workSpecId) is not in a RUNNING state."
                        )
                    }
                    // Reached for both the insert and the non-running warning; ignoring the update
                    // still commits cleanly.
                    workDatabase.setTransactionSuccessful()
                } catch (e: Throwable) {
                    Logger.get().error(WorkProgressUpdater.TAG, "Error updating Worker progress", e)
                    // The error is logged and rethrown so the caller still sees the failure;
                    // endTransaction runs in finally either way.
                    throw e
                } finally {
                    workDatabase.endTransaction()
                }
                return null
            }

            2 -> {
                val sendFeedback = ScreenEffectLambda(target as Context, 5, extra as () -> Unit)
                val message = (argument as FeedbackViewModel).state.value.message
                // A null message sends nothing.
                if (message != null) {
                    sendFeedback.invoke(message)
                }
                return Unit
            }

            else -> {
                val clip = (argument as ClipboardManager).getText()
                if (clip != null) {
                    val change = PasteUrlScreenEvents.OnUrlChange(clip.text)
                    (extra as PasteUrlViewModel).onEvent(change)
                } else {
                    val context = target as Context
                    Toast.makeText(context, context.getString(2131886430), Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
        }
    }
}
