package app.callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult

/** A one-argument callback; kind 0: the language picker's result, a new language recreates the activity in it. */
class SwitchedFunction1(val kind: Int, val target: Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Any other result, such as a cancelled picker, leaves the activity as it is.
        if ((p1 as ActivityResult).resultCode == Activity.RESULT_OK) {
            (target as Activity).recreate()
        }
    }
}
