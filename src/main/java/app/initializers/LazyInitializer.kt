package app.initializers

import android.app.Activity
import org.koin.android.ext.android.get
import v4.PreferencesRepository

/**
 * An activity's lazily injected dependency, resolved from Koin on first access (kind 1:
 * LanguageActivity's preferences store; kind 2: MainActivity's, which it never reads).
 */
class LazyInitializer(val kind: Int, val activity: Activity) : () -> Any {
    /**
     * Every kind resolves the same type, so kind does not change the result.
     */
    override fun invoke(): Any = when (kind) {
        else -> activity.get<PreferencesRepository>()
    }
}
