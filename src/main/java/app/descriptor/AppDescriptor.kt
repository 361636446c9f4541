package app.descriptor

import android.content.Context

/** The app as the splash names it: its package. */
class AppDescriptor(context: Context) {
    /**
     * This is read once at construction; the context is not kept.
     */
    val packageName: String = context.packageName
}
