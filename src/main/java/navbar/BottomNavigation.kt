package navbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Text
import androidx.compose.ui.res.colorResource
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import com.downloader.videos.ninja.R

/** The main screen's bottom bar, as the compiled main screen calls it. */
object BottomNavigation {
    /** One item per page (home, in progress, saved), the current one in the accent colour; a click selects its page. */
    @JvmStatic
    fun bottomBar(page: Int, onSelect: (Any?) -> Any?, composer: Composer, changed: Int) = composer.invokeComposable {
        // Every item takes weight 1, so the three share the width equally.
        Row(Modifier.fillMaxWidth().background(colorResource(2131100523))) {
            // onSelect receives the item's position, so this order must match the page order. A
            // page outside 0 to 2 highlights no item.
            listOf(R.string.tab_home, 2131886467, 2131886478).forEachIndexed { index, label ->
                Text(
                    stringResource(label),
                    Modifier.weight(1f).clickable { onSelect(index) }.padding(vertical = AppUtils.getSdpDimension(12)),
                    color = colorResource(if (index == page) 2131100246 else 2131099793),
                    fontSize = AppUtils.getSdpTextUnit(12),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
