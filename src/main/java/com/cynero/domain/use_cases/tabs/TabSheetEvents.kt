package com.cynero.domain.use_cases.tabs

import androidx.annotation.Keep
import tabs.TabSheetEvent

class TabSheetEvents {

    @Keep
    data class SelectTab(val id: Long) : TabSheetEvent()


    @Keep
    data class DeleteTab(val id: Long) : TabSheetEvent()

}
