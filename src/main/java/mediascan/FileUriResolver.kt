/*
 * Holds the context, repository and URI resolver that the loaders share, plus a Main-dispatcher
 * scope where scan callbacks run UriLoader.
 */
package mediascan

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.media.MediaUriResolver
import repository.ImageRepository
import repository.LocalRepository

class FileUriResolver(
    val context: Context,
    val config: LocalRepository,
    val pathResolver: MediaUriResolver
) : ImageRepository {

    val scope = CoroutineScope(Dispatchers.Main)

    override fun toContentUri(path: String): Uri {
        // The authority is the package name plus ".provider", which must match the FileProvider
        // authority the app declares.
        val authority = context.applicationContext.packageName + ".provider"
        return FileProvider.getUriForFile(context, authority, File(path))
    }
}
