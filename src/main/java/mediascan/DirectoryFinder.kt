/*
 * Searches a directory tree depth-first for a subdirectory with an exact name and returns its
 * path, or an empty string when no match is found.
 */
package mediascan

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DirectoryFinder(
    private val rootPath: String,
    private val name: String,
    private val owner: DownloadOwner
) {
    suspend fun find(): String {
        // A root that cannot be listed yields an empty string.
        for (file in File(rootPath).listFiles() ?: return "") {
            if (file.isDirectory && file.name == name) {
                return file.path
            } else if (file.isDirectory) {
                // Each non-matching subdirectory is searched fully before its later siblings, in
                // listing order.
                val found = withContext(Dispatchers.IO) { DirectoryFinder(file.path, name, owner).find() }
                if (found.isNotEmpty()) return found
            }
        }
        return ""
    }

}
