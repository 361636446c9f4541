/*
 * Stores the arguments for one of two composable calls and replays that call when invoked with a
 * composer. The constructor used sets tag: 0 for AdSignalUtils.ContentSection, 1 for ButtonRow.
 * Both constructors fill the same loosely typed fields, so invoke casts each field back to the
 * type its tag implies. The flags argument of invoke is ignored; the stored changed value is used
 * instead.
 */
package app.gesture

import app.signals.AdSignalUtils
import composable.ComposableContent
import foundation.ContentStyle
import kotlin.jvm.internal.Lambda
import runtime.ChangedFlags
import runtime.Composer
import ui.Modifier

class ContentInvokerArgs : Lambda<Unit>, Function2<Composer, Int, Unit> {
    val tag: Int
    val param1: Any
    val arg1: Any
    val arg2: Function<*>
    val modifier: Modifier
    val bool: Boolean
    val text: Function<*>
    val changed: Int

    constructor(
        state: GestureState,
        content: () -> Unit,
        style: ContentStyle,
        modifier: Modifier,
        args: Boolean,
        accu: ComposableContent,
        changed: Int,
    ) : super(2) {
        // Tag 0 means param1 holds the gesture state, arg1 the content and text the composable
        // content.
        this.tag = 0
        this.param1 = state
        this.arg1 = content
        // The style is wrapped in a lambda so it fits the Function field; invoke calls that lambda
        // to get the style back.
        this.arg2 = { style }
        this.modifier = modifier
        this.bool = args
        this.text = accu
        this.changed = changed
    }

    constructor(
        label: String,
        args: Boolean,
        rowStyle: ButtonRowStyle,
        modifier: Modifier,
        style: Function3<*, *, *, *>,
        content: () -> Unit,
        changed: Int,
    ) : super(2) {
        // Tag 1 means param1 holds the label, arg1 the row style, arg2 the three-argument style
        // function and text the content.
        this.tag = 1
        this.param1 = label
        this.bool = args
        this.arg1 = rowStyle
        this.modifier = modifier
        this.arg2 = style
        this.text = content
        this.changed = changed
    }

    override fun invoke(composer: Composer, flags: Int) {
        // The low bit of changed is forced on before ChangedFlags.update; both branches receive
        // the same result.
        val click = ChangedFlags.update(changed or 1)
        // The casts below must match what the constructor for this tag stored, or a
        // ClassCastException is thrown.
        if (tag == 0) {
            AdSignalUtils.ContentSection(
                param1 as GestureState,
                arg1 as () -> Unit,
                (arg2 as () -> ContentStyle)(),
                modifier,
                bool,
                text as ComposableContent,
                composer,
                click,
            )
        } else {
            ButtonRow(
                param1 as String,
                bool,
                arg1 as ButtonRowStyle,
                modifier,
                arg2 as Function3<Any?, Any?, Any?, Any?>,
                text as () -> Unit,
                composer,
                click,
            )
        }
    }
}
