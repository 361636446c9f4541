// Stand-in for androidx.core.content.FileProvider (androidx.core is not served here): a content provider
// that hands out content://<authority>/<root>/<path> uris for files under the app's folders (its files and
// cache directories, and the shared storage that holds the download folders) and opens them for reading.
// getUriForFile refuses a file outside those roots, as FileProvider does for paths its config doesn't name.
package androidx.core.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File
import java.net.URLConnection

/**
 * FileProvider reads its roots from the XML paths meta-data and, in attachInfo, refuses to start
 * unless the provider is unexported and grants uri permissions; this stub has fixed roots (files,
 * cache, external) and does neither check.
 */
open class FileProvider : ContentProvider() {
    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val file = fileFor(requireNotNull(context), uri)
        val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        return MatrixCursor(columns).apply {
            // FileProvider leaves out any requested column other than name and size, but this stub
            // keeps each one as a null cell.
            addRow(columns.map { if (it == OpenableColumns.DISPLAY_NAME) file.name else if (it == OpenableColumns.SIZE) file.length() else null })
        }
    }

    override fun getType(uri: Uri): String =
        URLConnection.guessContentTypeFromName(uri.lastPathSegment.orEmpty()) ?: "application/octet-stream"

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileFor(requireNotNull(context), uri), ParcelFileDescriptor.parseMode(mode))

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException("No external inserts")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException("No external updates")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        if (fileFor(requireNotNull(context), uri).delete()) 1 else 0

    companion object {
        private fun roots(context: Context): Map<String, File> = mapOf(
            "files" to context.filesDir,
            "cache" to context.cacheDir,
            "external" to Environment.getExternalStorageDirectory(),
        ).mapValues { it.value.canonicalFile }

        @JvmStatic
        fun getUriForFile(context: Context, authority: String, file: File): Uri {
            val path = file.canonicalPath
            val (name, root) = roots(context).entries.firstOrNull { path.startsWith(it.value.path + File.separator) }
                ?: throw IllegalArgumentException("Failed to find configured root that contains $path")
            return Uri.Builder().scheme("content").authority(authority)
                .appendPath(name).appendEncodedPath(Uri.encode(path.substring(root.path.length + 1), "/")).build()
        }

        private fun fileFor(context: Context, uri: Uri): File {
            val segments = uri.pathSegments
            val root = roots(context)[segments.firstOrNull()] ?: throw IllegalArgumentException("Unable to find configured root for $uri")
            val file = File(root, segments.drop(1).joinToString(File.separator)).canonicalFile
            require(file.path.startsWith(root.path + File.separator)) { "Resolved path jumped beyond configured root" }
            return file
        }
    }
}
