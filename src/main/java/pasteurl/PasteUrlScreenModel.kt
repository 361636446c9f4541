package pasteurl

/** The paste-URL screen's model as its URL field uses it: the text typed, and its submit. */
interface PasteUrlScreenModel {
    fun onUrlChange(url: String)

    fun submit()
}

/** The paste-URL field's text change (kind 1). */
class PasteUrlTextCallback(val model: PasteUrlScreenModel, val kind: Int) : (String) -> Unit {
    /**
     * Forwards the text unchanged; any checking is the model's.
     */
    override fun invoke(url: String) = model.onUrlChange(url)
}

/** The paste-URL field's keyboard action (kind 1): submits the URL. */
class PasteUrlActionCallback(val model: PasteUrlScreenModel, val kind: Int) : () -> Unit {
    /**
     * Takes no argument; the model submits the text it holds.
     */
    override fun invoke() = model.submit()
}
