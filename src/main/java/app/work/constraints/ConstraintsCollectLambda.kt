package app.work.constraints

import kotlinx.coroutines.CoroutineScope
import model.WorkSpec

/** Collects the constraint states of [workSpec] and reports each of them to [listener]. */
class ConstraintsCollectLambda(
    private val tracker: ConstraintsTracker,
    private val workSpec: WorkSpec,
    private val listener: ConstraintsListener,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = tracker.track(workSpec)
        // Case 0 passes each state, together with workSpec, to listener.onConstraintsChanged.
        val collector = ConstraintsFlowCollector(listener, 0, workSpec)
        flow.collect(collector)
    }

}
