package A0

import app.ui.language.LanguageViewModel
import com.cynero.domain.models.LanguageModel

/** A click callback of the picker lists; kind 3 selects the clicked language. */
class LanguageSelectCallback(val kind: Int, val target: Any) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Every kind takes the else branch, so p1 must be a LanguageModel and target a
        // LanguageViewModel.
        when (kind) {
            else -> (target as LanguageViewModel).select(p1 as LanguageModel)
        }
        return Unit
    }
}
