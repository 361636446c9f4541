// Stand-in for androidx.core's View extensions (androidx.core:core-ktx, ViewKt): only `isVisible`.
@file:JvmName("ViewKt")

package androidx.core.view

import android.view.View

inline var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
