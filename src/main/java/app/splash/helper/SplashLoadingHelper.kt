package app.splash.helper

import android.content.Intent
import app.media.PreferencesStore
import com.downloader.videos.ninja.activities.language.LanguageActivity
import com.downloader.videos.ninja.activities.main.MainActivity
import com.downloader.videos.ninja.activities.splash.SplashActivity
import org.koin.android.ext.android.get
import v4.PreferencesRepository

/**
 * Where the splash goes when it is done: on the first launch ("firstTimeOpen" unset) the language
 * picker, which leads on to onboarding; later, the main screen.
 */
class SplashLoadingHelper(val activity: SplashActivity) {
    fun openNextScreen() {
        // A splash that is already finishing starts nothing, so a repeated call opens no second
        // screen.
        if (activity.isFinishing) return
        val preferences = (activity.get<PreferencesRepository>() as PreferencesStore).preferences
        // A missing key reads as true, so a first launch goes to the language picker.
        val intent = if (preferences.getBoolean("firstTimeOpen", true)) {
            Intent(activity, LanguageActivity::class.java).putExtra("fromSplash", true)
        } else {
            Intent(activity, MainActivity::class.java)
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
