package app.filewalk

import java.io.File

// ---------------------------------------------------------------------------
// Per-directory traversal state — one instance lives on the stack at each depth level.
// ---------------------------------------------------------------------------

/**
 * Traversal state of a single directory level in the top-down order.
 * Children are listed lazily on the first call that needs them.
 */

class TopDownWalkState(private val walk: FileTreeWalkIterator, file: File) : PlainFileSource(file) {
    private var rootVisited = false
    private var children: Array<File>? = null
    private var childIndex = 0

    override fun resolve(): File? {
        val root = root
        // Phase 1: yield the directory entry itself (entering the directory).
        if (!rootVisited) {
            rootVisited = true
            return root // Enter the directory
        }
        // Phase 2: yield children one at a time.
        val c = children
        // Once the cached children are used up, every later call returns null, so the iterator
        // pops this level.
        if (c != null && childIndex >= c.size) {
            return null // All children visited
        }

        if (c != null) return c[childIndex++]
        // First visit after the entry itself: list children once and cache them.
        children = root.listFiles()
        // A listing that is empty or failed ends this level right after the root entry.
        if (children == null || children!!.isEmpty()) {
            return null // All children visited
        }
        // The first child is taken here, so childIndex moves from 0 to 1.
        return children!![childIndex++]
    }
}
