/*
 * Exposes a fixed list of three onboarding pages, each a title, a description and an image
 * resource, as a read-only StateFlow that a screen can collect.
 */
package onboarding

import androidx.lifecycle.ViewModel
import com.cynero.presentation.screens.onboarding.OnboardingModel
import com.downloader.videos.ninja.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The onboarding's pages: what the app does, one page each. */
class OnboardingState : ViewModel() {
    private val pages = MutableStateFlow(
        listOf(
            OnboardingModel(R.string.onboarding_title_1, R.string.onboarding_description_1, R.drawable.onboarding_1),
            OnboardingModel(R.string.onboarding_title_2, R.string.onboarding_description_2, R.drawable.onboarding_2),
            OnboardingModel(R.string.onboarding_title_3, R.string.onboarding_description_3, R.drawable.onboarding_3),
        )
    )
    /**
     * asStateFlow hides the mutable flow, so collectors cannot replace the list.
     */
    val items: StateFlow<List<OnboardingModel>> = pages.asStateFlow()
}
