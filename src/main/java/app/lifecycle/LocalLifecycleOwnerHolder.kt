package app.lifecycle

import V.U0_2
import V.l0_2
import androidx.lifecycle.u_2

// Reuses the platform's LocalLifecycleOwner, looked up through reflection, unless its getter
// carries the xb.d_2 annotation. Otherwise a static local is used whose default throws when read.
val LocalLifecycleOwner: l0_2<u_2> = run {
    // A missing class, a missing getter or an invocation failure is caught here and falls back to
    // the throwing static local.
    val fetched = runCatching {
        val cls = u_2::class.java.classLoader!!
            .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        val getter = cls.getMethod("getLocalLifecycleOwner")
        val unannotated = getter.annotations.none { annotation ->
            annotation is xb.d_2
        }
        // An annotated getter yields null, which also selects the fallback below.
        if (!unannotated) null else getter.invoke(null)
    }.getOrNull()
    (fetched as? l0_2<u_2>)
        ?: U0_2(LifecycleOwnerMissing)
}
