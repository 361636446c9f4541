package app.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import com.cynero.presentation.screens.main_screen.MainScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The main screen's actions of MainScreenNavigation (kinds 3 to 6, moved here from
// ScreenActionCallback.kt, whose other kinds rest on screens of later issues and on WorkManager's
// internals).
/**
 * One callable covers several unrelated actions chosen by type; each branch casts target, argument
 * and extra to its own types, so a mismatched constructor call fails with ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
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
            3 -> {
                val pagerState = target as PagerState
                // On the first page the flag is set instead of scrolling; on any other page it
                // scrolls back to page 0.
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
                val clip = (argument as ClipboardManager).getText()
                // Clipboard text is passed on without the http check used in ScreenRouteBuilder.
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
                // A blank url, including whitespace only, shows a toast instead of invoking the
                // callback.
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

            6 -> {
                (target as (String) -> Unit).invoke(argument as String)
                (extra as MutableState<Any?>).value = null
                return Unit
            }

            else -> throw IllegalArgumentException("MainScreenNavigation kind $type is not in the build yet")
        }
    }
}
