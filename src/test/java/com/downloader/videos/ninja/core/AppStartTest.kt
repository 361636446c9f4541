/*
 * Starts the application under Robolectric and checks that Koin resolves every definition and that
 * the saved language is applied. The language tests write "langCode" into the "app_prefs"
 * preferences before a context or activity is attached.
 */
package com.downloader.videos.ninja.core

import android.content.Context
import app.media.PreferencesStore
import com.downloader.videos.ninja.activities.base.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import start.AppTest
import v4.PreferencesRepository

/**
 * An empty subclass, so that a BaseActivity can be built in the test.
 */
class LocaleTestActivity : BaseActivity()

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {
    @OptIn(KoinInternalApi::class)
    @Test
    fun `the application starts Koin with every definition resolvable`() {
        assertTrue(RuntimeEnvironment.getApplication() is AppClass)
        val koin = GlobalContext.get()
        assertTrue(koin.get<PreferencesRepository>() is PreferencesStore)
        // Each mapping's definition is resolved by its primary type and qualifier. Any that cannot
        // be built throws and fails the test.
        for (factory in AppModules.modules.flatMap { it.mappings.values }) {
            val definition = factory.beanDefinition
            koin.get<Any>(definition.primaryType, definition.qualifier)
        }
    }

    @Test
    fun `the application attaches in the saved language before it starts Koin`() {
        val base = RuntimeEnvironment.getApplication().baseContext
        base.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString("langCode", "fr").commit()
        // Koin is stopped so that the new AppClass can start it again; Koin refuses to start
        // twice.
        stopKoin()
        val app = AppClass()
        // attachBaseContext is not public, so it is called through reflection with the real base
        // context.
        AppClass::class.java.getDeclaredMethod("attachBaseContext", Context::class.java).apply { isAccessible = true }.invoke(app, base)
        assertEquals("fr", app.resources.configuration.locales[0].language)
    }

    @Test
    fun `an activity runs in the saved language and the foreground launcher runs`() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            .edit().putString("langCode", "fr").commit()
        // setup() runs the activity's whole startup, including its context attachment.
        val activity = Robolectric.buildActivity(LocaleTestActivity::class.java).setup().get()
        assertEquals("fr", activity.resources.configuration.locales[0].language)
        // The process came to the foreground with an activity attached: NavigationHolder ran the launcher.
        assertEquals("User Is Not Available", ShadowToast.getTextOfLatestToast())
    }
}
