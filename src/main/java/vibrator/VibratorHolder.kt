/*
 * Fetches the system vibrator service once, when built from a Context.
 */
package vibrator

import android.content.Context
import android.os.Vibrator

class VibratorHolder(context: Context) {
    @JvmField
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
}
