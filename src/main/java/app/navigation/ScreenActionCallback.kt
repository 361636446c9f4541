/*
 * Packs several screen callbacks into one invokable object: type picks the branch, and target,
 * argument and extra carry that branch's inputs as Any?, to be cast on use. The three constructors
 * differ only in which slot each parameter lands in, so the caller must place each value where its
 * branch reads it, or invoke throws ClassCastException. Most branches either call a callback or
 * show a short toast, and every branch returns Unit.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import app.ui.effects.ScreenEffectLambda
import app.feedback.ui.FeedbackViewModel
import app.pasteurl.PasteUrlViewModel
import app.util2.AppUiUtils
import com.cynero.presentation.screens.main_screen.MainScreenState
import com.cynero.presentation.screens.paste_url_screen.event.`PasteUrlScreenEvents$OnUrlChange`
import com.downloader.videos.ninja.navigation.Routes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// (Its kind 1, WorkManager's own progress update (WorkProgressUpdater), is library code and is not here.)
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

    /**
     * Puts the context in target, as types 2 and 5 need, and leaves argument and extra as given.
     */
    constructor(argument: Any?, context: Context, extra: Any?, type: Int) {
        this.type = type
        this.argument = argument
        this.target = context
        this.extra = extra
    }

    /**
     * Stores the values in the order given, which suits branches whose target is not a Context,
     * such as types 3 and 6.
     */
    constructor(target: Any?, argument: Any?, extra: Any?, type: Int) {
        this.type = type
        this.target = target
        this.argument = argument
        this.extra = extra
    }

    override fun invoke(): Any? {
        when (type) {
            0 -> {
                // The counter is reset before the interstitial call, and a ScreenEffectLambda
                // built from the route and view model is passed along as the follow-up.
                AppUiUtils.resetOverAllCounter()
                AppUiUtils.showSplashInterstitial(
                    target as Activity,
                    "HowToDownloadsInterEnable",
                    ScreenEffectLambda(argument as Routes.HowToDownloadScreen, 2, extra as MainViewModel)
                )
                // Branches return Unit as a value.
                return Unit
            }

            2 -> {
                val sendFeedback = ScreenEffectLambda(target as Context, 5, extra as () -> Unit)
                // The message is read from the current state when invoke runs, and a null message
                // skips sending entirely.
                val message = (argument as FeedbackViewModel).state.value.message
                if (message != null) {
                    sendFeedback.invoke(message)
                }
                return Unit
            }

            3 -> {
                val pagerState = target as PagerState
                // Back on a pager: from page 2 the first call animates to page 0 in the given
                // scope, and only a second call, made on page 0, sets the flag in extra to true.
                if (pagerState.currentPage == 0) {
                    (extra as MutableState<Boolean>).value = true
                } else {
                    (argument as CoroutineScope).launch {
                        pagerState.animateScrollToPage(0)
                    }
                }
                return Unit
            }

            4 -> {
                // A null clip, meaning the clipboard has no text, shows a toast instead of calling
                // the callback.
                val clip = (argument as ClipboardManager).getText()
                if (clip != null) {
                    val text = clip.text
                    (extra as (String) -> Unit).invoke(text)
                } else {
                    val context = target as Context
                    Toast.makeText(context, context.getString(2131886430), Toast.LENGTH_SHORT).show()
                }
                return Unit
            }

            5 -> {
                val state = extra as MutableState<MainScreenState>
                // A blank url such as "" or "   " never reaches the callback and shows a toast
                // instead.
                if (!state.value.url.isBlank()) {
                    val url = state.value.url
                    (argument as (String) -> Unit).invoke(url)
                } else {
                    val context = target as Context
                    val string = context.getString(2131886460)
                    Toast.makeText(context, string, Toast.LENGTH_SHORT).show()
                }
                return Unit
            }

            // The callback runs first and the state is cleared afterwards, so the callback still
            // sees the old state value.
            6 -> {
                (target as (String) -> Unit).invoke(argument as String)
                (extra as MutableState<Any?>).value = null
                return Unit
            }

            else -> {
                // Any type not listed above, 1 included, takes this path: clipboard text becomes
                // an OnUrlChange event for the paste-url view model, and an empty clipboard shows
                // the same toast as type 4.
                val clip = (argument as ClipboardManager).getText()
                if (clip != null) {
                    val change = `PasteUrlScreenEvents$OnUrlChange`(clip.text)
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
