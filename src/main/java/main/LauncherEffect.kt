@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package main

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * The main screen's first-composition effect, in the compiled form of a suspend lambda: asks for the
 * notification permission (Android 13 and later), which the download progress notifications need.
 */
internal class LauncherEffect(
    val launcher: ActivityResultLauncher<String>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    /**
     * Each run gets a new instance carrying the same launcher.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        LauncherEffect(launcher, completion as Continuation<Any?>) as Continuation<Unit>

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as Continuation<*>) as LauncherEffect).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failure that was passed in before doing any work.
        result.getOrThrow()
        // Below Android 13 (API 33) notifications need no runtime grant, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        return Unit
    }
}
