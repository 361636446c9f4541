package app.ui.effects

import android.app.LocaleManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import android.widget.Toast
import app.ui.screens.IndexComposables

// The how-to "continue" route and the feedback mail of ScreenEffectLambda (kinds 2 and 5, moved here
// from ScreenEffectLambda.kt, whose other kinds are effect bodies nothing constructs or copies of Ktor,
// Accompanist and Compose internals; that file stays out of the build).
// One instance runs one of several effect or callback bodies, chosen by kind.
@Suppress("UNCHECKED_CAST")
class ScreenEffectLambda(
    val owner: Any?,
    val kind: Int,
    val argument: Any?
) : (Any?) -> Any? {
    /**
     * The meaning of owner and argument depends entirely on kind; a kind paired with the wrong
     * objects fails with a ClassCastException at the first cast.
     */
    override fun invoke(input: Any?): Any? {
        // Only kinds 2 and 5 have bodies. Any other kind throws IllegalArgumentException on the
        // first call, not at construction.
        return when (kind) {
            2 -> {
                // Kind 2 needs a HowToDownloadScreen as owner and NavActions as argument. Its
                // input is ignored.
                val screen = owner as com.downloader.videos.ninja.navigation.Routes.HowToDownloadScreen
                val redirectUrl = screen.redirectUrl
                val navActions = argument as app.navigation.NavActions
                // A null or blank redirect URL goes back (onSettingsClick pops the back stack)
                // instead of opening any page.
                if (redirectUrl != null && !redirectUrl.isBlank()) {
                    // A social item with a matching id takes priority over the raw redirect URL;
                    // it is opened as a bookmark with an empty second argument.
                    val socialItem = IndexComposables.socialItems().find { it.id == screen.socialItemId }
                    if (socialItem != null) {
                        navActions.onBookmarkOpen(socialItem.id, "")
                    } else {
                        navActions.onUrlSubmit(redirectUrl)
                    }
                } else {
                    navActions.onSettingsClick()
                }
                kotlin.Unit
            }
            5 -> {
                // Kind 5 takes the feedback text as input, a Context as owner and a no-argument
                // callback as argument.
                val text = input as String
                val context = owner as android.content.Context
                val model = Build.MODEL
                val manufacturer = Build.MANUFACTURER
                val sdkInt = Build.VERSION.SDK_INT
                val intent = Intent(Intent.ACTION_SENDTO)
                // A mailto: URI with no address lets only mail apps handle ACTION_SENDTO. The
                // recipient comes from EXTRA_EMAIL.
                intent.data = Uri.parse("mailto:")
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@feedback.example"))
                // From API 33 the application locales come from the locale system service; a null
                // service gives the empty list.
                val locales = if (sdkInt >= 33) {
                    val systemService = context.getSystemService(Context.LOCALE_SERVICE)
                    if (systemService != null) {
                        (systemService as LocaleManager).applicationLocales
                    } else {
                        LocaleList.getEmptyLocaleList()
                    }
                } else {
                    context.resources.configuration.locales
                }
                // On API 32 and below the subject is read from a context using these locales
                val localizedContext = if (sdkInt <= 32 && !locales.isEmpty) {
                    val configuration = Configuration(context.resources.configuration)
                    configuration.setLocales(locales)
                    context.createConfigurationContext(configuration)
                } else {
                    // From API 33, or when the locale list is empty, the subject is read from the
                    // context as it is.
                    context
                }
                // The subject reads, for example: the title and " Feedback", then a line "Device
                // Model-<manufacturer> <model>", then a line "OS Version-33".
                intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    localizedContext.getString(com.downloader.videos.ninja.R.string.feedback_title) +
                            " Feedback\nDevice Model-$manufacturer $model\nOS Version-$sdkInt"
                )
                intent.putExtra(Intent.EXTRA_TEXT, text)
                // A null result means no installed app handles mailto, and starting the intent
                // would throw ActivityNotFoundException.
                val name = intent.resolveActivity(context.packageManager)
                // Cast before the branch, so a wrong argument type fails even when no mail app
                // exists.
                val callback = argument as () -> Any?
                if (name != null) {
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, context.getString(com.downloader.videos.ninja.R.string.feedback_sent), 0).show()
                    // The callback runs on both branches, before any activity is started.
                    callback.invoke()
                    context.startActivity(intent)
                } else {
                    Toast.makeText(context, context.getString(com.downloader.videos.ninja.R.string.no_app_found_to_send_feedback), 0).show()
                    callback.invoke()
                }
                kotlin.Unit
            }
            else -> throw IllegalArgumentException("ScreenEffectLambda kind $kind is not in the build yet")
        }
    }
}
