// Stand-in for koin-android's KoinApplication.androidContext and Scope.androidContext (koin-android is an
// .aar not served here): registers the Android Context (and the Application) in koin-core.
package org.koin.android.ext.koin

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module

fun KoinApplication.androidContext(androidContext: Context): KoinApplication {
    koin.loadModules(listOf(module {
        if (androidContext is Application) {
            single { androidContext } binds arrayOf(Context::class, Application::class)
        } else {
            single { androidContext }
        }
    }))
    return this
}

/**
 * A missing Context throws Koin's own error, not MissingAndroidContextException.
 */
fun Scope.androidContext(): Context = get()

fun Scope.androidApplication(): Application = get()
