/*
 * Posts a download's notifications through the system NotificationManager: an ongoing progress bar
 * while it runs, then a completion notice. Both go through builder, which registers the channel on
 * Android O and newer.
 */
package network

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.downloader.videos.ninja.R

/**
 * A download's notifications: its progress under the download id, and "finished" under id + 1
 * (mediascan.DownloadCancelJob cancels both).
 */
class DownloadNotifications(private val context: Context) {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun showProgress(id: Long, title: String, percent: Int) {
        // setOngoing stops the user from swiping the notice away. The bar is determinate, with
        // percent out of 100.
        notificationManager.notify(id.toInt(), builder(title).setOngoing(true).setProgress(100, percent, false).build())
    }

    fun showCompleted(id: Long, title: String) {
        // The progress notice is removed before the notice at id + 1 is posted, so only the
        // finished notice stays visible.
        notificationManager.cancel(id.toInt())
        notificationManager.notify(id.toInt() + 1, builder(title).setContentText(context.getString(R.string.download)).build())
    }

    @Suppress("DEPRECATION")
    private fun builder(title: String): Notification.Builder {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every build, and a repeated call with the same channel id does not add
            // a second channel.
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.download), NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(context, CHANNEL)
        } else {
            Notification.Builder(context)
        }
        return builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title)
    }

    companion object {
        const val CHANNEL = "downloads"
    }
}
