// Stand-in for androidx.appcompat's AppCompatActivity (appcompat can't be had here): the activity base that
// the app's activities extend, over the ComponentActivity stand-in.
package androidx.appcompat.app

import androidx.activity.ComponentActivity

/**
 * Adds nothing; the real class also demands a Theme.AppCompat theme.
 */
open class AppCompatActivity : ComponentActivity()
