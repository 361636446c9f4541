package app.lifecycle

import V.N0_2
import V.k0_2
import bc.j0_2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.withContext

// Collects flow into target; switches to the given context unless it is the empty one.
internal suspend fun <T> StartedFlowCollector(
    minState: CoroutineContext,
    flow: j0_2<T>,
    target: k0_2<T>
) {
    // Skipping withContext for the empty context avoids an extra context switch; the collector is
    // built with 2 here and 3 otherwise.
    if (minState == EmptyCoroutineContext) {
        flow.collect(N0_2(target, 2))
    } else {
        withContext(minState) {
            flow.collect(N0_2(target, 3))
        }
    }
}
