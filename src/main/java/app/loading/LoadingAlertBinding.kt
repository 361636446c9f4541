/*
 * Inflates the loading alert layout and exposes its root and three child views as typed fields, so
 * callers reach them without their own lookups.
 */
package app.loading

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.downloader.videos.ninja.R

/**
 * View binding of res/layout/loading_alert.xml (what the Android build generates for it).
 */
class LoadingAlertBinding private constructor(
    val root: LinearLayout,
    val clRoot: LinearLayout,
    val pbLoadingIndicator: ProgressBar,
    val tvLoadingText: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater): LoadingAlertBinding {
            // Inflated with no parent and left unattached, so the caller decides where the root
            // goes; the cast needs the layout's root to be a LinearLayout.
            val root = inflater.inflate(R.layout.loading_alert, null, false) as LinearLayout
            return LoadingAlertBinding(
                root,
                root.findViewById<LinearLayout>(R.id.cl_root)!!,
                root.findViewById<ProgressBar>(R.id.pb_loading_indicator)!!,
                root.findViewById<TextView>(R.id.tv_loading_text)!!
            )
        }
    }
}
