package start

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Runs the main looper and frames until [until] holds (20 s at most). */
fun ScreenScene.settle(until: () -> Boolean = { true }) {
    val end = System.currentTimeMillis() + 20_000
    do {
        // The looper is idled and then frames are rendered, so posted work and composition both
        // move on each pass.
        shadowOf(Looper.getMainLooper()).idle()
        advance()
        // The condition is checked after every pass; with the default, one pass is enough.
        if (until()) return
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
    // The texts on screen are put in the message, to show where it stuck.
    error("the screen did not settle: ${texts()}")
}

/** Types [text] into the text field of the screen on top (the last one composed). */
fun ScreenScene.type(text: String) {
    // Nodes are listed parent before children in composition order, so the last match belongs to
    // the screen on top.
    val field = nodes().last { SemanticsActions.SetText in it.config }
    field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    advance()
}

/** Clicks the last node showing [text] (a sheet's button over a screen's of the same name). */
fun ScreenScene.clickLast(text: String) {
    // Unlike click, which takes the first match, this takes the last one.
    val node = nodes().last { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
    }
    press(node)
}

/** Writes the picture of the screen to target/screens/NAME.png. */
fun ScreenScene.save(name: String) = File("target/screens").apply { mkdirs() }.resolve("$name.png").writeBytes(png())
