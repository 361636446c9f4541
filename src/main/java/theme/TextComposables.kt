/*
 * Supplies the theme's primary text colour to composables from a colour resource.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/** The theme's text colours. */
object TextComposables {
    @Composable
    fun primaryTextColor(): Color = colorResource(2131099693)
}
