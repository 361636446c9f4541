/*
 * Holds the arguments for one pager call and replays them on each invoke by calling
 * AdSignalUtils.ImagePager with the given composer; the flags argument passed to invoke is
 * ignored.
 */
package app.gesture

import app.signals.AdSignalUtils
import foundation.ContentStyle
import kotlin.jvm.internal.Lambda
import runtime.ChangedFlags
import runtime.Composer
import ui.Modifier

class ContentInvoker(
    val state: GestureState,
    val content: () -> Unit,
    val modifier: Modifier,
    val style: ContentStyle,
    val changed: Int,
    val tag: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // Both variants recompose the same pager content.
        when (tag) {
            0 -> {
                // The low bit of changed is forced on before ChangedFlags.update, and the same
                // stored value is used on every call.
                val updated = ChangedFlags.update(changed or 1)
                AdSignalUtils.ImagePager(state, content, modifier, style, composer, updated)
            }

            else -> {
                val updated = ChangedFlags.update(changed or 1)
                AdSignalUtils.ImagePager(state, content, modifier, style, composer, updated)
            }
        }
    }
}
