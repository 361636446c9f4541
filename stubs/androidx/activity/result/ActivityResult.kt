// Stand-in for androidx.activity's result API (androidx.activity can't be had here): a launcher starts
// an activity (or asks for permissions) for a result; the activity hands the result back to it.
package androidx.activity.result

import android.content.Intent

class ActivityResult(val resultCode: Int, val data: Intent?) {
    override fun toString() = "ActivityResult{resultCode=$resultCode, data=$data}"
}

abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)

    abstract fun unregister()
}
