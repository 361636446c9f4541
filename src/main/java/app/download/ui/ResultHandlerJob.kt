/*
 * Reacts to each permission result: Granted calls the supplied callback, while Denied reads the
 * view model's uri and writes it back.
 */
package app.download.ui

import downloadsfolder.DownloadsFolderViewModel
import android.content.Context
import androidx.activity.ComponentActivity
import permission.ResultKind

class ResultHandlerJob (
                           val onPermission: () -> Unit,
                           val viewModel: DownloadsFolderViewModel,
                           private val context: Context
) : suspend (ResultKind) -> Unit {

    override suspend fun invoke(
            result: ResultKind
    ) {
        when (result) {
            ResultKind.Granted -> {
              onPermission.invoke()
            }

            ResultKind.Denied -> {
                val activity = context as ComponentActivity
                val uri = viewModel.uri
                // A null uri leaves the view model untouched.
                uri?.let {
                    viewModel.uri = it
                }
            }
        }
    }
}
