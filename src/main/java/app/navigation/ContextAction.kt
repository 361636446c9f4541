package app.navigation

import android.content.Context

/**
 * Smallest version, so that FolderAndHowToRouteBuilder (type 0) compiles: the downloads-folder screen's
 * context action comes with its issue (saved downloads).
 */
class ContextAction(val context: Context, val kind: Int) : () -> Unit {
    override fun invoke(): Unit = throw IllegalStateException("ContextAction kind $kind is not in the build yet")
}
