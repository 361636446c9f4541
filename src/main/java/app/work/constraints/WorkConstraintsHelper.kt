/*
 * Starts constraint tracking for one WorkSpec in a new scope built from the given dispatcher and a
 * fresh Job, and returns that Job to the caller.
 */
package app.work.constraints

import androidx.work.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.WorkSpec

object WorkConstraintsHelper {
    const val DELAY_MS: Long = 1000L

    @JvmField
    val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")

    @JvmStatic
    fun ConstraintsTracker.collectConstraints(workSpec: WorkSpec, dispatcher: CoroutineDispatcher, listener: ConstraintsListener): Job {
        // This Job has no parent, so collection stops only when the returned Job is cancelled.
        val parentJob = Job()
        val parentScope = CoroutineScope(dispatcher.plus(parentJob))

        parentScope.launch(block = ConstraintsCollectLambda(this, workSpec, listener))
        return parentJob
    }
}
