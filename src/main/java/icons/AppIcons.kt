package icons

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.util.DrawIcon
import app.ui.util.invokeComposable

/** Icons, as the compiled screens call them. */
object AppIcons {
    /** A drawable tinted with a colour resource ([DrawIcon]); bit 1 of [default] means no modifier. */
    @JvmStatic
    fun tinted(icon: Int, modifier: Modifier?, tint: Int, composer: Composer, changed: Int, default: Int) =
        composer.invokeComposable { DrawIcon(icon, if (default and 2 != 0 || modifier == null) Modifier else modifier, tint) }
}
