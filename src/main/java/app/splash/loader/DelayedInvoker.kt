/*
 * Suspends for one second, then runs block and drops its result.
 */
package app.splash.loader

import kotlinx.coroutines.delay

suspend fun DelayedInvoker(block : () -> Any?) {
    delay(1000L)
    block()
}
