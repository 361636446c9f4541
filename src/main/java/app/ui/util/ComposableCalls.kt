package app.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs composable content from code written in the compiled (lowered) form, which holds the
 * [Composer] as a value: the content's lambda is a `(Composer, Int) -> Unit` once compiled, so it
 * is invoked with this composer, as compiled code calls a composable. Returns what the content
 * returns.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Composer.invokeComposable(content: @Composable () -> T): T {
    var result: Any? = null
    // The wrapper keeps the value in a captured variable because the invoked form returns Unit.
    val block: @Composable () -> Unit = { result = content() }
    (block as (Composer, Int) -> Unit).invoke(this, 1)
    // Unchecked cast: null comes back when content returned null.
    return result as T
}
