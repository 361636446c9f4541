package downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media.DownloadsRepository
import app.network2.LoadingResult
import app.network2.SuccessResult
import com.cynero.presentation.screens.main_screen.saved_screen.SavedScreenState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The saved page's download folders (uiState), listed from storage by [loadFolders]. */
class DownloadsViewModel(val repo: DownloadsRepository) : ViewModel() {
    private val _uiState = MutableStateFlow(SavedScreenState())
    val uiState: StateFlow<SavedScreenState> = _uiState

    /** Lists the folders again; the folders shown stay until the new list replaces them. */
    fun loadFolders() {
        viewModelScope.launch {
            // Loading is shown only while no list is on screen, so refreshing on a resume keeps
            // the current folders visible until the new list arrives.
            if (_uiState.value.foldersList !is SuccessResult) _uiState.update { it.copy(foldersList = LoadingResult()) }
            val folders = repo.getFolders()
            _uiState.update { it.copy(foldersList = SuccessResult(folders)) }
        }
    }
}
