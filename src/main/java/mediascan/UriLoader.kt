/*
 * After a media scan, looks up a path's URI again and resumes the waiting load with the result,
 * which may be null.
 */
package mediascan

import android.net.Uri
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class UriLoader(
    private val resolver: FileUriResolver,
    private val path: String,
    private val continuation: CancellableContinuation<Uri?>
) {

    suspend operator fun invoke() {
        val uri = resolver.pathResolver.resolveUri(path, resolver.context)
        continuation.resume(uri)
    }
}
