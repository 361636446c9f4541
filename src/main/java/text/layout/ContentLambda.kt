/*
 * Packs one of three composable render calls into a single (Composer, Int) function, with
 * caseIndex choosing which. Case 0 renders a ScrollState through ScrollStateHolder, case 1 a
 * no-argument function through ActionEffects, and any other index a two-argument function through
 * AppState. Every case passes enabled and the stored flags with the lowest bit set through
 * ChangedFlags.update, and invoke ignores its changed argument.
 */
package text.layout

import appstate.AppState
import effect.ActionEffects
import runtime.ChangedFlags
import runtime.Composer
import scroll.ScrollState

class ContentLambda(val caseIndex: Int, val enabled: Boolean, val flags: Int, val content: Any?) : (Composer, Int) -> Unit {
    constructor(content: ScrollState, enabled: Boolean, flags: Int) : this(0, enabled, flags, content)

    constructor(enabled: Boolean, content: Function<*>, flags: Int, caseIndex: Int) : this(caseIndex, enabled, flags, content)

    override fun invoke(composer: Composer, changed: Int) {
        when (caseIndex) {
            0 -> {
                val updatedFlags = ChangedFlags.update(this.flags or 1)
                ScrollStateHolder.render(content as ScrollState, this.enabled, composer, updatedFlags)
            }
            1 -> {
                val updatedFlags = ChangedFlags.update(this.flags or 1)
                ActionEffects.render(this.enabled, content as () -> Any?, composer, updatedFlags)
            }
            else -> {
                val updatedFlags = ChangedFlags.update(this.flags or 1)
                AppState.render(this.enabled, content as (Any?, Any?) -> Any?, composer, updatedFlags)
            }
        }
    }
}
