/*
 * Remembers one ScreenCallback(2) in the composition and passes it to BasicScreen as its callback;
 * only the third argument, the composer, is read, and the other three are ignored.
 */
package app.navigation

import basic.BasicScreen
import callbacks.ScreenCallback
import compose.Composer
import compose.EmptyValues

object BasicScreenComposable : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ) {
        val composer = p3 as Composer
        // Callback remembered once for the lifetime of the composition
        composer.startReplaceGroup(1543910173)
        var remembered = composer.rememberedValue()
        if (remembered === EmptyValues.EMPTY) {
            remembered = ScreenCallback(2)
            composer.updateRememberedValue(remembered)
        }
        val callback = remembered as () -> Unit
        // The replace group opened above must be closed before BasicScreen runs, so the remembered
        // slot stays inside its own group.
        composer.end(false)
        BasicScreen(null, callback, composer, 48)
    }

}
