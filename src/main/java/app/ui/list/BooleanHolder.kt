package app.ui.list

/** A row's click: hands the row's item to the callback (kind 0 opens it, kind 1 deletes it). */
class BooleanHolder(val callback: (Any?) -> Any?, val item: Any?, val kind: Int) : () -> Unit {
    override fun invoke() {
        // kind is never read here, so every kind hands over item the same way.
        callback(item)
    }
}
