/*
 * Turns tab-sheet events into repository and preference writes. Each event starts its own
 * coroutine on the IO dispatcher, so handleEvent returns at once. Events sent back to back are not
 * guaranteed to finish in order. Deleting a tab moves the saved current-tab id to a neighbouring
 * tab. Ensuring a home tab adds a blank "Home" tab.
 */
package tabs.usecase

import android.util.Log
import com.cynero.domain.models.TabUiModel
import com.cynero.domain.use_cases.tabs.TabSheetEvents
import com.cynero.domain.use_cases.tabs.TabSheetEvents.DeleteTab
import com.cynero.domain.use_cases.tabs.TabSheetEvents.SelectTab
import v4.PreferencesRepository
import app.media.TabsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ManageTabEventsUseCase(
    val prefs: PreferencesRepository,
    val repository: TabsRepository
) {
    fun handleEvent(events:TabSheetEvents){
        Log.d("ManageTabEventsUseCase","Event:${events} ")
        when(events){
            is DeleteTab -> {
                CoroutineScope(Dispatchers.IO).launch {
                    val tabs = repository.getAllTabs()
                    // An index of -1 means the id is not in the list, and then nothing is deleted.
                    val index = tabs.indexOfFirst { it.id == events.id }
                    if (index==-1){return@launch}
                    repository.deleteTabById(events.id)

                    // The preference holds the id as a string, so the Long id is compared through
                    // toString.
                    if(events.id.toString()==prefs.getTabId()){
                        // Neighbours come from the list read before the delete. For example,
                        // deleting B from [A,B,C] selects C, and deleting C selects B. Deleting
                        // the only tab leaves the saved id pointing at the removed tab.
                        val lastTab = tabs.getOrNull(index+1)
                        val tabBefore = tabs.getOrNull(index-1)
                        if(lastTab!=null){
                            prefs.saveTabId(lastTab.id.toString())
                        }else if(tabBefore!=null){
                            prefs.saveTabId(tabBefore.id.toString())
                        }
                    }
                }
            }
            TabSheetEvents.ClearTabs -> {
                CoroutineScope(Dispatchers.IO).launch {
                    repository.clearAllTabs()
                }
            }
            TabSheetEvents.EnsureHomeTab -> {
                CoroutineScope(Dispatchers.IO).launch {
                    val db = repository.getAllTabs()
                    // The current time in milliseconds serves as the new tab's id.
                    val generatedTabId = System.currentTimeMillis()
                    // The new tab becomes current only when no tabs existed. The Home tab is
                    // inserted either way.
                    if(db.isEmpty()){
                        prefs.saveTabId(generatedTabId.toString())
                    }
                    val tab = TabUiModel(
                        id = generatedTabId,
                        url = "",
                        title = "Home",
                        host = ""
                    )
                    repository.insertTab(tab)
                }
            }
            is SelectTab -> {
                CoroutineScope(Dispatchers.IO).launch {
                    prefs.saveTabId(events.id.toString())
                }
            }
        }

    }

}
