package app.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** A dialog's or a section's heading. */
@Composable
fun headingStyle(): TextStyle = TextStyle(fontWeight = FontWeight.SemiBold)
