package app.ui.sheet

import check.EmptyScope
import check.Scopes

class ScopeCheckLambda {
    /**
     * Returns early on EmptyScope; other values also fall through with no effect.
     */
    suspend operator fun invoke(check: Scopes) {
        // nothing is done for any emitted value
        if (check == EmptyScope) return
    }
}
