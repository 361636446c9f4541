/*
 * Shows a single full-screen, non-cancelable dialog over the given Activity, with an optional
 * message and progress bar, and replaces any dialog that is still showing. dismiss closes the
 * dialog and drops the reference to it.
 */
package app.loading

import android.app.Activity
import android.app.Dialog
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.downloader.videos.ninja.R

class LoadingDialog(private val context: Activity) {
    /**
     * Holds the current dialog, or null after dismiss.
     */
    private var dialog: Dialog? = null

    /**
     * Every color argument is a resource ID, and each is resolved with getColor before any dialog
     * is touched, so a bad ID throws without closing the current dialog.
     */
    fun show(
        message: String = "Loading Ad...",
        textColor: Int = R.color.white,
        progressColor: Int = R.color.white,
        backgroundColor: Int,
        isBarVisible : Boolean
    ) {
        // Resolve colors at the moment the method is called
        val resolvedBackgroundColor = context.getColor(backgroundColor)
        val resolvedTextColor = context.getColor(textColor)
        val resolvedProgressColor = context.getColor(progressColor)

        // Dismiss existing dialog if it is showing
        dialog?.takeIf { it.isShowing }?.let {
            it.dismiss()
            dialog = null
        }

        // Create new dialog
        dialog = Dialog(context).apply {
            val binding = LoadingAlertBinding.inflate(LayoutInflater.from(this.context))
            setContentView(binding.root)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawableResource(android.R.color.transparent)

            // Set up the loading view
            binding.apply {
                // A blank message such as "  " hides the text view, and its text and color are
                // never set.
                tvLoadingText.isVisible = message.isNotBlank()
                if (message.isNotBlank()) {
                    tvLoadingText.text = message
                    tvLoadingText.setTextColor(resolvedTextColor)
                }

                pbLoadingIndicator.isVisible = isBarVisible
                clRoot.setBackgroundColor(resolvedBackgroundColor)
                pbLoadingIndicator.indeterminateTintList = ColorStateList.valueOf(resolvedProgressColor)
            }
            // This calls Dialog.show on the new dialog, not this method again.
            show()
        }
    }

    /** Closes the dialog if it is showing. */
    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

}
