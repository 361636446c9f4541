package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.Density
import org.jetbrains.skia.EncodedImageFormat
import java.awt.EventQueue
import java.io.Closeable
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * Composes an activity's Compose content off-screen with the served Compose build: draws it, reads the
 * texts on it and clicks it. The AWT event thread is parked while the scene is in use, so snapshot
 * notifications run on the calling thread only.
 */
@OptIn(ExperimentalComposeUiApi::class)
class ScreenScene(content: @Composable () -> Unit) : Closeable {
    /**
     * Frame time is in nanoseconds; each frame adds 16 ms, or 16_000_000 ns.
     */
    private var frame = 0L
    val scene: ImageComposeScene

    init {
        // A scene opened while another is in use (an activity started over it) finds the thread parked.
        if (open++ == 0) {
            val parked = CountDownLatch(1)
            val release = CountDownLatch(1).also { unpark = it }
            // The posted task signals that it runs, then blocks until release. Awaiting parked
            // makes sure the thread is held before the scene is built.
            EventQueue.invokeLater { parked.countDown(); release.await() }
            parked.await()
        }
        // 1080 × 2340 px at density 2.75 is about 392.7 × 850.9 dp.
        scene = ImageComposeScene(WIDTH, HEIGHT, Density(DENSITY), content = content)
        // Frames are run once here, so texts and nodes exist as soon as the constructor returns.
        advance()
    }

    /** Runs a few frames, 16 ms apart, so effects and animations move on. */
    fun advance(frames: Int = 3) = repeat(frames) { scene.render(frame).close(); frame += 16_000_000L }

    fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { out += node; node.children.forEach(::walk) }
        // Unmerged trees keep a button's inner text as its own node, so it can be found and
        // pressed.
        scene.semanticsOwners.forEach { walk(it.unmergedRootSemanticsNode) }
        return out
    }

    /**
     * Text, editable text and content descriptions are gathered together; blank entries are
     * dropped.
     */
    fun texts(): List<String> = nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }.filter { it.isNotBlank() }

    fun click(text: String) {
        // The first node whose text or content description matches is taken.
        val node = nodes().firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
        } ?: error("no \"$text\" on the screen: ${texts()}")
        press(node)
    }

    /** A finger's press and release at the middle of [node]. */
    fun press(node: SemanticsNode) {
        // The press lands at the centre of the node's bounds, in root coordinates.
        val at = node.boundsInRoot.center
        scene.sendPointerEvent(PointerEventType.Press, at)
        scene.sendPointerEvent(PointerEventType.Release, at)
        advance()
    }

    /**
     * The current frame is rendered again without moving time on.
     */
    fun png(): ByteArray = scene.render(frame).use { it.encodeToData(EncodedImageFormat.PNG)!!.bytes }

    override fun close() {
        scene.close()
        // The last scene to close releases the parked event thread.
        if (--open == 0) unpark?.countDown()
    }

    companion object {
        const val WIDTH = 1080
        const val HEIGHT = 2340
        const val DENSITY = 2.75f
        private var open = 0
        private var unpark: CountDownLatch? = null

        /**
         * This returns the first ComposeView in a depth-first walk of the window's views, or null
         * if there is none.
         */
        fun composeViewOf(activity: Activity): ComposeView? = find(activity.window.decorView)

        private fun find(view: View): ComposeView? = when (view) {
            is ComposeView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }

        /** A scene of the activity's Compose content, as its ComposeView composes it. */
        fun of(activity: Activity): ScreenScene {
            val view = composeViewOf(activity) ?: error("${activity.javaClass.simpleName} has no Compose content")
            // The ComposeView's own content is composed again, inside this scene.
            return ScreenScene { view.Content() }
        }
    }
}

/** Writes what a screen shows: its texts to NAME.txt and a picture to NAME.png. */
object Screens {
    /**
     * A given scene is used and left open. Otherwise a scene is opened for the write and closed
     * after it. Screens without Compose give only their TextView texts and no picture.
     */
    fun write(activity: Activity, base: File, scene: ScreenScene? = null) {
        val texts: List<String>
        if (scene != null) {
            texts = scene.texts()
            File(base.path + ".png").writeBytes(scene.png())
        } else if (ScreenScene.composeViewOf(activity) != null) {
            ScreenScene.of(activity).use { screen ->
                texts = screen.texts()
                File(base.path + ".png").writeBytes(screen.png())
            }
        } else {
            texts = mutableListOf<String>().also { collect(activity.window.decorView, it) }
        }
        File(base.path + ".txt").writeText(texts.joinToString("\n"))
        println("screen ${base.name}: ${texts.joinToString(" | ")}")
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (view is android.widget.TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
