package ads.plugin

import com.cynero.domain.models.HistoryModel
import com.cynero.domain.models.TabUiModel

/**
 * One function type serves several call sites; kind picks the branch, and any kind above 4 takes
 * the tab path.
 */
class ForwardingCallback(
    val kind: Int,
    val delegate: ((Any?) -> Any?)?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kinds 0 to 3 cast the argument to Boolean and always return Unit; a null delegate
            // makes them no-ops.
            0 -> { val p = p1 as Boolean; delegate?.invoke(p); Unit }
            1 -> { val p = p1 as Boolean; delegate?.invoke(p); Unit }
            2 -> { val p = p1 as Boolean; delegate?.invoke(p); Unit }
            3 -> { val p = p1 as Boolean; delegate?.invoke(p); Unit }
            // Kinds 4 and up need a delegate and throw on null.
            4 -> { delegate!!.invoke((p1 as HistoryModel).url); Unit }
            else -> {
                val p = p1 as TabUiModel
                // A tab with a blank url is dropped, so the delegate never sees an empty or
                // whitespace-only url.
                if (!p.url.isBlank()) delegate!!.invoke(p.url)
                Unit
            }
        }
    }
}
