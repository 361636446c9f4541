/*
 * One function object whose action is chosen by kind: 0 shares a file path as video through a
 * chooser, 1 stores the selected download's uri on the view model, and any other value adds
 * headers to an HTTP request builder. target and argument change type with kind, so callers must
 * pair them as DownloadItemComposable does for kinds 0 and 1.
 */
package app.download.ui

import downloadsfolder.DownloadsFolderViewModel
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.ComponentActivity
import com.example.framework.core.models.DownloadsModel
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import media.MediaType

class ActionLambda(val target: Any, val kind: Int, val argument: Any) : (Any?) -> Unit {
   override fun invoke(value: Any?) {
       when(kind){
       0 ->{
               // Each branch casts value, target and argument to its own types, so a mismatched
               // kind fails with ClassCastException.
               val path = value as String
                val viewModel = target as DownloadsFolderViewModel
                val context = argument as Context
                // A single path is wrapped in a list because the intent below is
                // ACTION_SEND_MULTIPLE, which takes an ArrayList of stream uris.
                val uris = listOf(path)
                val mediaType = MediaType.Video
                val uriProvider = viewModel.uriProvider
           try {
               // Each path is turned into a content uri by the view model's uri provider; the
               // read-permission flag lets the receiving app open it.
               val multipleUris =
                   uris.map { uri ->
                       uriProvider.toContentUri(
                           uri,
                       )
                   }
               Intent().apply {
                   flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                   action = Intent.ACTION_SEND_MULTIPLE
                   type = when (mediaType) {
                       MediaType.Image -> {
                           "image/*"
                       }
                       MediaType.Video -> {
                           "video/*"
                       }
                       MediaType.Audio -> {
                           "audio/*"
                       }

                   }
                   putParcelableArrayListExtra(Intent.EXTRA_STREAM, java.util.ArrayList(multipleUris))
                   context.startActivity(Intent.createChooser(this, "Share via"))

               }

           } catch (e: Exception) {
               // Any failure in uri conversion or starting the chooser is printed and otherwise
               // ignored.
               e.printStackTrace()
           }
       }
           1 ->{
               val download = value as DownloadsModel
               val activity = argument as ComponentActivity
               val uri: android.net.Uri = download.uri
               val viewModel = target as DownloadsFolderViewModel
               // Setting the view model's uri is this branch's whole effect; ResultHandlerJob
               // reads the same field.
               viewModel.uri = uri
           }

           else ->{
               val builder = value as HttpRequestBuilder
               val headers = argument as Map<*, *>
               Log.d("makeNetworkRequest", "request builder=" + (target as String))
               for ((key, header) in headers) {
                   // Every entry is added as a header; keys and values must be strings or the cast
                   // fails.
                   builder.header(key as String, header as String)
               }
               Log.d("cvv", builder.body.toString())
           }

        }
    }
}
