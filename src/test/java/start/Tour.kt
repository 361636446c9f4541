package start

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import com.downloader.videos.ninja.activities.premium.PremiumActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.time.Duration

/**
 * The user's part of the start: where a screen waits for a person, the start does what a person would
 * (picks English, skips onboarding, then on the main screen opens each destination in turn and goes
 * back), writing every screen it reaches. Input is made here: one video file in the download folder.
 */
class Tour(private val write: (Activity, String, ScreenScene?) -> Unit) {
    /** Acts on [activity], which started nothing by itself; returns the activity that the step starts. */
    fun step(activity: Activity, scene: ScreenScene?): Intent? {
        // Screens without Compose get no step.
        scene ?: return null
        when (activity.javaClass.simpleName) {
            "LanguageActivity" -> { scene.tap("English"); scene.tap("Done") }
            "OnboardingActivity" -> scene.tap("Skip")
            "MainActivity" -> mainScreen(activity, scene)
            else -> return null
        }
        return nextStarted(activity)
    }

    private fun mainScreen(activity: Activity, s: ScreenScene) {
        fun shot(name: String) { s.wait(); write(activity, name, s) }
        // The cast holds only for a ComponentActivity.
        fun systemBack() { (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed(); s.wait() }
        // The screen's own Back button is used when it shows; otherwise the system back is sent.
        fun back() = if ("Back" in s.texts()) s.tap("Back") else systemBack()
        s.tap("In Progress"); shot("in-progress")
        // The folder list is read from storage, so the step waits for it to show.
        s.tap("Saved Videos"); s.await(FOLDER); shot("saved")
        s.tap(FOLDER); shot("folder")
        // "Back Arrow" leaves the player; back() then leaves the folder.
        s.tap(VIDEO); shot("player"); s.tap("Back Arrow"); back()
        s.tap("Home")
        s.tap("Instagram"); shot("how-to")
        // "Next" is tapped until the last page, which offers "Get Started".
        while ("Next" in s.texts()) s.tap("Next")
        s.tap("Get Started"); shot("paste-url"); back()
        s.tap("History"); shot("history"); back()
        s.tap("Settings"); shot("settings")
        s.tap("Feedback"); shot("feedback"); back()
        s.tap("Privacy Policy"); shot("privacy-policy"); back()
        s.tap("Language")
        // The loop never sees an activity started for a result, so the language screen is started
        // and written here.
        shadowOf(activity).nextStartedActivityForResult?.intent?.let { launch(it, "settings-language") }
        back()
        s.submit("https://example.org/"); shot("browser")
        s.tap("Downloads"); shot("browser-downloads"); back()
        // System back closes the tabs, then back() leaves the browser.
        s.tap("Tabs"); shot("browser-tabs"); systemBack()
        back()
        // Nothing in the app starts the premium screen; it is started here as from an intent.
        launch(Intent(activity, PremiumActivity::class.java), "premium")
    }

    /** Starts [intent]'s activity as Android would and writes its screen. */
    private fun launch(intent: Intent, name: String) {
        val (activity, scene) = startActivity(intent)
        scene?.wait()
        write(activity, name, scene)
        scene?.close()
    }

    companion object {
        const val FOLDER = "Video Downloader"
        const val VIDEO = "tour.mp4"

        /** The user's input: one saved video in the app's download folder. */
        fun makeInput() {
            val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // The storage root is set to the parent of the Downloads folder, so that folder lies
            // under it.
            ShadowEnvironment.setExternalStorageDirectory(downloads.parentFile!!.toPath())
            // The file holds 1024 zero bytes; no player decodes them here.
            val video = File(downloads, FOLDER).apply { mkdirs() }.resolve(VIDEO).apply { writeBytes(ByteArray(1024)) }
            // Robolectric has no decoder: it tells the file's duration as a device's would.
            ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        }
    }
}

/** Lets the screen's work and animations run for two seconds. */
fun ScreenScene.wait() = repeat(16) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(125))
    advance(8)
    Thread.sleep(10)
}

/** Waits until [text] shows (20 s at most). */
fun ScreenScene.await(text: String) {
    val end = System.currentTimeMillis() + 20_000
    // This returns quietly at the deadline; the click that follows then fails with the screen's
    // texts.
    while (text !in texts() && System.currentTimeMillis() < end) wait()
}

fun ScreenScene.tap(text: String) { await(text); click(text); wait() }

/** Types [text] into the text field on top and submits it with the keyboard's action. */
fun ScreenScene.submit(text: String) {
    type(text)
    // The last field with a keyboard action is the one on top.
    nodes().last { SemanticsActions.OnImeAction in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
    wait()
}
