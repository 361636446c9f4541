package app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.bumptech.glide.AppTexts

/** One choice of a list: a radio mark, set when [selected], and its [title]; [modifier] takes the click. */
@Composable
fun OptionRow(selected: Boolean, title: String, modifier: Modifier) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // onClick is null, so the radio takes no clicks itself and the row's modifier gets every
        // tap.
        RadioButton(selected, onClick = null, colors = RadioButtonDefaults.colors(selectedColor = colorResource(2131100246)))
        AppTexts.BodyText(title)
    }
}
