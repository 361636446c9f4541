package app.download.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.ui.language.LanguageViewModel
import app.ui.screens.IndexComposables
import app.ui.util.DrawIcon
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import com.bumptech.glide.d_2

/**
 * The smallest FeedbackScreenLambda the language picker needs: type 2 only, the picker's header card
 * (close, the "Language" heading, and Done, which saves the selected language and goes on). The full
 * FeedbackScreenLambda.kt (all its types) replaces this file when its screens come in.
 */
class FeedbackScreenLambda(val second: Any?, val first: Any?, val third: Any?, val type: Int) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        composer.invokeComposable {
            val selectionViewModel = second as LanguageViewModel
            Row(
                Modifier.fillMaxWidth(1.0f).background(colorResource(2131100523))
                    .padding(horizontal = AppUtils.getSdpDimension(4), vertical = AppUtils.getSdpDimension(10)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                    DrawIcon(2131231044, Modifier.padding(start = AppUtils.getSdpDimension(8)).size(AppUtils.getSdpDimension(18))
                        .clickable { (third as () -> Unit)() })
                    IndexComposables.HorizontalSpacer(5)
                    d_2.k(stringResource(2131886265), Modifier.weight(1f), 22, colorRes = 2131099694)
                }
                Icon(
                    Icons.Filled.Check,
                    contentDescription = "Done",
                    tint = colorResource(2131100523),
                    modifier = Modifier.clip(RoundedCornerShape(60)).background(colorResource(2131100246))
                        .clickable {
                            selectionViewModel.saveSelected()
                            (first as () -> Unit)()
                        }
                        .padding(horizontal = AppUtils.getSdpDimension(14), vertical = AppUtils.getSdpDimension(4)),
                )
            }
        }
        return Unit
    }
}
