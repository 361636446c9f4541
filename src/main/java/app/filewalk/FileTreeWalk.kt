package app.filewalk

import app.callback.BooleanCallback
import app.callback.Callback0
import app.iterator.WalkIterator
import app.sequence.GeneratingIterator
import app.sequence.Walkable
import java.io.File

/**
 * A [Walkable] whose [iterator] depends on how it was built: a file tree rooted at [root],
 * or a wrapper that pairs a source in [root] with a callback in [direction].
 *
 * @property root the `java.io.File` root of a file tree, or the wrapped source.
 * @property direction traversal order of a file tree ([WalkDirection.BOTTOM_UP] when built from a [File]), or the wrapper's callback.
 */
class FileTreeWalk : Walkable<Any?> {
    /** Dispatch tag: 0 = file tree, 1 = generated values, 2 = take while the callback accepts, other = [WalkIterator]. */
    private val kind: Int

    /** Root of the traversed filesystem tree, or the wrapped source. */
    val root: Any

    /**
     * Traversal order of a file tree, or the wrapper's callback.
     * [WalkDirection.TOP_DOWN]: directory entries are yielded before their contents.
     * [WalkDirection.BOTTOM_UP]: directory contents are yielded before the directory itself.
     */
    val direction: Any

    /**
     * A tree built from a File always walks bottom-up: contents before their directory.
     */
    constructor(root: File) {
        kind = 0
        this.root = root
        direction = WalkDirection.BOTTOM_UP
    }

    /**
     * kind is stored as given and picks the iterator in iterator(). 2 pairs walk with the
     * take-while callback, and values other than 0, 1 and 2 give a WalkIterator.
     */
    constructor(walk: Walkable<Any?>, filterCallback: BooleanCallback, kind: Int) {
        this.kind = kind
        root = walk
        direction = filterCallback
    }

    /**
     * root holds the initial-value callback and direction holds the next-value callback, both read
     * by GeneratingIterator.
     */
    constructor(getInitialValue: Callback0, getNextValue: BooleanCallback) {
        kind = 1
        root = getInitialValue
        direction = getNextValue
    }

    /**
     * Every call builds a fresh iterator, so a file tree walk starts again from its root. Wrapper
     * kinds share whatever their source's iterator does.
     */
    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> FileTreeWalkIterator(this)
        1 -> GeneratingIterator(this)
        2 -> FileTreeWalkIterator(this, 0.toByte())
        else -> WalkIterator(this)
    }

}
