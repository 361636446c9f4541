package app.filewalk

import java.io.File

/**
 * Traversal state of a single directory level in the bottom-up order.
 * Children are listed lazily, this directory's files are all yielded before the root entry.
 */

class BottomUpWalkState(private val walk: FileTreeWalkIterator, file: File) : PlainFileSource(file) {

    /**
     * listFailed keeps a failed listing from being retried on every later call.
     */
    private var rootVisited = false
    private var children: Array<File>? = null
    private var childIndex = 0
    private var listFailed = false

    override fun resolve(): File? {
        val root = root
        // Lazily populate the children list on the first call that needs it.
        if (!listFailed && children == null) {
            // listFiles() gives null when the listing is not possible. The root is then the only
            // entry this level yields.
            children = root.listFiles()
            if (children == null) {
                listFailed = true
            }
        }
        // Yield children one at a time.
        val c = children
        if (c != null && childIndex < c.size) return c[childIndex++]
        // All children exhausted: yield the root entry exactly once, then signal done.
        if (!rootVisited) {
            rootVisited = true
            return root
        }
        return null
    }
}
