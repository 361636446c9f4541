package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.saved.CompletingMediaScanner
import org.w3c.dom.Element
import java.io.File
import java.time.Duration
import javax.xml.parsers.DocumentBuilderFactory

/**
 * The start command (README): does what Android does with this app's manifest, under Robolectric.
 * It creates the manifest's Application, launches the MAIN/LAUNCHER activity, follows each activity
 * that one starts, and writes the texts and a PNG of every screen it reaches under target/screens/.
 * Where a screen waits for a person, [Tour] acts as one.
 * Run it with `mvn -B test -Dtest=StartApp`; it is not part of the test suite.
 */
class StartApp {
    @Test
    fun start() {
        val manifest = AppManifest.read()
        // The class is looked up without being initialised, so only its presence is checked.
        val missing = (listOf(manifest.application) + manifest.activities).filter { !inBuild(it) }
        println("manifest application: ${manifest.application}")
        println("manifest launcher: ${manifest.launcher}")
        // A missing Application stops the start; missing activities are only reported.
        if (manifest.application in missing) {
            fail("not in the build yet: " + missing.joinToString(", ") + " (see README, left-out files)")
        }
        missing.forEach { println("not in the build yet: $it") }
        // StartRun runs under its own Robolectric runner. This test only reads the manifest and
        // reports the result.
        val result = JUnitCore.runClasses(StartRun::class.java)
        result.failures.forEach { println(it.trace) }
        // Only the first failure's message is given; every trace is printed above.
        if (!result.wasSuccessful()) fail("the start stopped: ${result.failures.first().message}")
    }

    private fun inBuild(name: String) = runCatching { Class.forName(name, false, javaClass.classLoader) }.isSuccess
}

/** The manifest's application, activities and launcher activity. */
class AppManifest(val application: String, val activities: List<String>, val launcher: String) {
    companion object {
        private const val NS = "http://schemas.android.com/apk/res/android"

        /**
         * The path is relative to the working directory, which is the project root under Maven.
         */
        fun read(file: File = File("src/main/AndroidManifest.xml")): AppManifest {
            // Namespace awareness is needed for getAttributeNS to find the android: attributes.
            val doc = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
                .newDocumentBuilder().parse(file)
            val app = doc.getElementsByTagName("application").item(0) as Element
            val activities = doc.getElementsByTagName("activity").let { nodes ->
                (0 until nodes.length).map { nodes.item(it) as Element }
            }
            // The first activity with the LAUNCHER category is taken; with none, first throws.
            val launcher = activities.first { activity ->
                val categories = activity.getElementsByTagName("category")
                (0 until categories.length).any {
                    (categories.item(it) as Element).getAttributeNS(NS, "name") == Intent.CATEGORY_LAUNCHER
                }
            }
            return AppManifest(
                app.getAttributeNS(NS, "name"),
                activities.map { it.getAttributeNS(NS, "name") },
                launcher.getAttributeNS(NS, "name")
            )
        }
    }
}

/**
 * Runs inside Robolectric: the Application comes from the manifest, then the launcher and what follows it.
 * Robolectric's media scanner never completes a scan; a device's does, as [CompletingMediaScanner] plays it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CompletingMediaScanner::class])
class StartRun {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        println("application created: ${app.javaClass.name}")
        // Screens from an earlier run are removed.
        val out = File("target/screens").apply { deleteRecursively(); mkdirs() }
        val launcher = AppManifest.read().launcher
        if (runCatching { Class.forName(launcher) }.isFailure) fail("the launcher activity is not in the build yet: $launcher")
        var intent: Intent? = Intent(Intent.ACTION_MAIN).setClassName(app, launcher)
        var index = 0
        Tour.makeInput()
        // Names are the index padded to two digits and the screen name, e.g. 3 and "MainActivity"
        // give "03-MainActivity". The tour's writes share this index.
        val tour = Tour { activity, name, scene -> Screens.write(activity, File(out, "%02d-%s".format(index++, name)), scene) }
        // Writes by the tour also raise index, so they count toward the cap of 8.
        while (intent != null && index < MAX_SCREENS) {
            // The screen is composed while it settles, so its effects run as on a device.
            val (activity, scene) = startActivity(intent)
            val type = activity.javaClass
            intent = settle(activity, scene)
            // An intent for another app (the permission controller, say) is not followed.
            if (intent?.component == null && intent != null) {
                println("${type.simpleName} asks another app: $intent")
                intent = null
            }
            Screens.write(activity, File(out, "%02d-%s".format(index++, type.simpleName)), scene)
            // The tour acts only when the screen started nothing by itself.
            if (intent == null) intent = tour.step(activity, scene)
            // Closing before the next activity starts lets the event thread be released when no
            // scene remains.
            scene?.close()
            if (intent == null) println("${type.simpleName} started no other activity")
        }
    }

    /** Lets the screen's timers and background work run for up to [SETTLE_SECONDS]; returns the activity it starts. */
    private fun settle(activity: Activity, scene: ScreenScene?): Intent? {
        val looper = shadowOf(Looper.getMainLooper())
        // That is 120 passes of 250 ms looper time, 30 s in all, plus 20 ms of real sleep each.
        repeat(SETTLE_SECONDS * 4) {
            looper.idleFor(Duration.ofMillis(250))
            scene?.advance(1)
            Thread.sleep(20)
            // The first activity started ends the wait.
            nextStarted(activity)?.let { return it }
        }
        return null
    }

    private companion object {
        const val MAX_SCREENS = 8
        const val SETTLE_SECONDS = 30
    }
}

/** Starts [intent]'s activity as Android would; its Compose content, if any, as a scene. */
fun startActivity(intent: Intent): Pair<Activity, ScreenScene?> {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<out Activity>
    // setup() takes the activity through create, start, resume and onto the screen.
    val activity = Robolectric.buildActivity(type, intent).setup().get()
    return activity to ScreenScene.composeViewOf(activity)?.let { ScreenScene.of(activity) }
}

/** The activity that [activity] (or the application on its behalf) has started since last asked. */
fun nextStarted(activity: Activity): Intent? =
    shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
