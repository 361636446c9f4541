package testing

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.downloader.videos.ninja.core.AppModules
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs a test on Robolectric with Koin started from AppModules, as AppClass does. (Until AppClass is
 * in the build, the plain Application stands in for it.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class AppTest {
    @Before
    fun startAppKoin() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(AppModules.modules)
        }
    }

    @After
    fun stopAppKoin() {
        stopKoin()
    }
}
