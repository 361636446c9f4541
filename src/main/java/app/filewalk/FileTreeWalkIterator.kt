package app.filewalk

import app.callback.BooleanCallback
import app.iterator.WalkIterator
import app.sequence.FilterSpec
import app.sequence.Walkable
import java.io.File
import java.util.ArrayDeque

/**
 * Iterator behind [FileTreeWalk] and the wrappers built on it.
 *
 * ## File tree mode
 * Maintains an explicit [ArrayDeque] stack of [FileSource] elements, one per
 * directory currently being expanded.  On each call to [advanceToNextFile]
 * the algorithm asks the top-of-stack [FileSource] for its next [File]:
 *  - Returns a non-null [File] → that file is the next result; if it is a
 *    directory other than that level's own root, a walk state for it is pushed instead.
 *  - Returns `null` → the current directory is exhausted; it is popped and the
 *    parent resumes.
 *
 * ## Wrapper modes
 * [kind] == 1 yields the elements whose [FilterSpec] predicate result equals its expected value.
 * [kind] == 2 yields elements of the wrapped [Walkable] while the callback in [FileTreeWalk.direction] accepts them.
 */
class FileTreeWalkIterator : Iterator<Any?> {
    /** Dispatch tag: 0 = file tree, 1 = filtering, 2 = take while the callback accepts. */
    private val kind: Int
    /**
     * Holds a FileTreeWalk in modes 0 and 2 and a FilterSpec in mode 1.
     */
    private val walk: Any

    /**
     * File tree mode: 0 = next file not computed, 1 = ready, 2 = done,
     * 3 = computing (left so if computing failed).
     * Wrapper modes: -1 = next element not computed, 0 = done, 1 = ready.
     */
    private var state = 0

    /** File tree mode: the next file to return. Wrapper modes: the underlying iterator. */
    private var cursor: Any? = null

    // ---- File tree constructor ----

    constructor(fileTreeWalk: FileTreeWalk) {
        kind = 0
        walk = fileTreeWalk
        val root = fileTreeWalk.root as File
        //  Depending on how walking is performed, we iterate over
        //  files and directories in a different order.

        //  The stack behaves just like a call stack that we'd expect
        //  when using recursion.
        val stack = ArrayDeque<FileSource>()
        // Property initializers run before this body, so buffer's null initializer does not
        // overwrite the stack.
        buffer = stack

        // The root is checked once, here. Neither a directory nor a file (for example a missing
        // path) yields nothing.
        if (root.isDirectory) {
            //  First element of the queue points to the iterator of
            //  the root directory.
            stack.push(createWalkState(root))
        } else if (root.isFile) {
            //  When the root is a file, a single-file source stands for it.
            stack.push(OneShotFileSource(root))
        } else {
            //  When the root element is neither a directory nor a file,
            //  we don't return anything.
            state = 2 // done — no root to process
        }
    }

    // ---- Filtering constructor ----

    constructor(spec: FilterSpec) {
        kind = 1
        walk = spec
        cursor = WalkIterator(spec.walk)
        state = -1
    }

    // ---- Take-while constructor ----

    constructor(fileWalk: FileTreeWalk, ignored: Byte) {
        kind = 2
        walk = fileWalk
        // In take-while mode root must be a Walkable. Its iterator is created once and shared by
        // every call.
        cursor = (fileWalk.root as Walkable<*>).iterator()
        state = -1
    }

    fun createWalkState(file: File): PlainFileSource {
        // Valid only in file tree mode, where direction holds a WalkDirection. The chosen order
        // applies to every level.
        return when ((walk as FileTreeWalk).direction as WalkDirection) {
            WalkDirection.TOP_DOWN -> TopDownWalkState(this, file)
            WalkDirection.BOTTOM_UP -> BottomUpWalkState(this, file)
        }
    }

    /**
     * Walks the stack of walk states until it finds the next [File] to return.
     *
     * The stack mirrors the call stack a recursive walk would produce.
     * When a directory's state is exhausted it is popped so the parent level can continue.
     */
    private fun advanceToNextFile(): Boolean {
        // If resolve() throws, state stays 3, and a later hasNext() throws instead of retrying.
        state = 3
        var nextFile: File? = null
        @Suppress("UNCHECKED_CAST")
        val queue = buffer as ArrayDeque<FileSource>
        while (true) {
            // No walk state left: the traversal is over.
            val fileSource = queue.peek() ?: break
            nextFile = fileSource.resolve()
            // All files have been visited on this level. Pop
            // and continue with the parent level.
            if (nextFile == null) {
                queue.pop()
                continue
            }
            //  A plain file, or the level's own root, is the next result.
            //  Ignore the root element to avoid infinite recursion.
            if (nextFile == fileSource.root || !nextFile.isDirectory) {
                break
            }
            //  When the current file is a directory - we create a new walk state
            //  at the next queue level.
            if (queue.size < Int.MAX_VALUE) {
                queue.push(createWalkState(nextFile))
                continue
            }
            //  Otherwise the directory is returned without descending into it.
            break
        }
        // Queue is empty → null file
        if (nextFile != null) {
            // The file stays in cursor until next() consumes it, so repeated hasNext() calls do
            // not advance.
            cursor = nextFile
            state = 1
        } else {
            state = 2
        }
        return state == 1
    }

    private fun computeFilteredNext() {
        val iter = cursor as Iterator<*>
        val spec = walk as FilterSpec
        while (iter.hasNext()) {
            val element = iter.next()
            // A predicate result that is not a Boolean fails this cast.
            val matches = spec.predicate.invoke(element) as Boolean
            // With expected false, this mode yields the elements the predicate rejects.
            if (matches == spec.expected) {
                this.buffer = element
                state = 1
                return
            }
        }
        state = 0
    }

    private fun computeMappedNext() {
        // Advance the underlying cursor; the element is taken only while walk.direction accepts it.
        val iter = cursor as Iterator<*>
        // The first element the callback rejects ends the walk. It is consumed and not returned,
        // and state 0 keeps later calls from reading further.
        if (iter.hasNext()) {
            val element = iter.next()
            val res = ((walk as FileTreeWalk).direction as BooleanCallback).invoke(element) as Boolean
            if (res) {
                this.buffer = element
                state = 1
                return
            }
        }
        state = 0
    }

    /** File tree mode: the stack of walk states. Wrapper modes: the next element to return. */
    private var buffer: Any? = null

// ---- Iterator protocol ----

    override fun hasNext(): Boolean = when (kind) {
        // State 0 computes the next file lazily, so hasNext() may walk the file system.
        0 -> when (state) {
            0 -> advanceToNextFile()
            1 -> true
            2 -> false
            else -> throw IllegalArgumentException("hasNext called when the iterator is in the FAILED state.")
        }

        1 -> {
            if (state == -1) computeFilteredNext()
            state == 1
        }

        else -> {
            if (state == -1) computeMappedNext()
            state == 1
        }
    }

    override fun next(): Any? = when (kind) {
        0 -> {
            if (state != 1) {
                // Not Ready: try to advance lazily
                if (state == 2) throw java.util.NoSuchElementException()
                if (!advanceToNextFile()) throw java.util.NoSuchElementException()
            }
            // Now Ready — consume it
            state = 0
            cursor as File
        }

        else -> {
            // This lets next() work without a preceding hasNext().
            if (state == -1) if (kind == 1) computeFilteredNext() else computeMappedNext()
            if (state == 0) throw java.util.NoSuchElementException()
            val result = buffer
            // The buffer is cleared so the returned element is no longer referenced here.
            buffer = null
            state = -1
            result
        }
    }
}
