package app.splash.loader

import com.downloader.videos.ninja.activities.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** [ConsentCoroutine] as the splash case runs it: the effect block that starts the consent flow. */
@Suppress("UNUSED_PARAMETER")
fun ConsentCoroutine(activity: SplashActivity, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { ConsentCoroutine(activity) }
