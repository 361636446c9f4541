package o5

/** An event of the paste-URL screen (the `PasteUrlScreenEvents$…` classes). */
abstract class PasteUrlScreenEvent
