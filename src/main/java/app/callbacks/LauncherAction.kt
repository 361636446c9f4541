package app.callbacks

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.downloader.videos.ninja.activities.language.LanguageActivity
import com.downloader.videos.ninja.activities.main.MainActivity

/** Kind 0: opens the language picker (not from the splash) for a result. */
class LauncherAction(val launcher: ActivityResultLauncher<Intent>, val kind: Int, val activity: MainActivity) : () -> Unit {
    /**
     * Each call starts a new picker; its result goes to the launcher's own callback, not to this
     * action.
     */
    override fun invoke() {
        launcher.launch(Intent(activity, LanguageActivity::class.java))
    }
}
