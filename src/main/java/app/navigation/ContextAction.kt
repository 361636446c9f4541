package app.navigation

import android.content.Context

/**
 * A callback bound to a context; kind 1 is the folder screen's "open the vault" after a file was moved
 * to private. The vault is a separate screen that is not part of this build (as the main screen's
 * onVaultClick), so it opens nothing here.
 */
class ContextAction(val context: Context, val kind: Int) : () -> Unit {
    /**
     * Has no effect for any kind, so a caller sees no navigation.
     */
    override fun invoke() {}
}
