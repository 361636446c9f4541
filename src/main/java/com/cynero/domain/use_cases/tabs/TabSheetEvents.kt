package com.cynero.domain.use_cases.tabs

import androidx.annotation.Keep

sealed class TabSheetEvents {

    @Keep
    data class SelectTab(val id: Long) : TabSheetEvents()


    @Keep
    data class DeleteTab(val id: Long) : TabSheetEvents()

    /** Clear all: removes every tab. */
    @Keep
    data object ClearTabs : TabSheetEvents()

    /** Adds a Home tab, made the current one when there was no tab. */
    @Keep
    data object EnsureHomeTab : TabSheetEvents()

}
