package app.network

import androidx.navigation.NavOptionsBuilder
import com.downloader.videos.ninja.navigation.Routes

// The smallest ConfigBlock the navigation needs (cases 22 to 24 of app/network/ConfigBlock.kt, which
// is not in the build yet); the full ConfigBlock replaces this file when it comes in.
@Suppress("UNCHECKED_CAST")
class ConfigBlock(
    val caseIndex: Int
) : (Any?) -> Any? {
    /**
     * Only indexes 22 to 24 are handled; any other throws IllegalArgumentException when invoked,
     * not when built. p1 must be a NavOptionsBuilder.
     */
    override fun invoke(p1: Any?) : Any? =  when (caseIndex) {
        22, 23, 24 -> {
            val it = p1 as NavOptionsBuilder
            // Cases 22 to 24 all pop the back stack up to Routes.MainScreen before navigating, so
            // those routes return to the main screen when going back.
            it.popUpTo(Routes.MainScreen)
            Unit
        }
        else -> throw IllegalArgumentException("ConfigBlock case $caseIndex is not in the build yet")
    }
}
