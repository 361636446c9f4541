package start

import org.junit.After
import org.koin.core.context.stopKoin
import java.util.Locale

/**
 * Robolectric creates the manifest's Application (AppClass) for every test, and AppClass starts Koin;
 * Koin's global context outlives the test, so it is stopped after each one.
 */
abstract class AppTest {
    private val locale = Locale.getDefault()

    @After
    fun stopApp() {
        stopKoin()
        Locale.setDefault(locale)
    }
}
