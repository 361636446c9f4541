package o5

/** An event of the paste-URL screen (the `PasteUrlScreenEvents$…` classes). */
abstract class PasteUrlScreenEvent

/** A one-time event of the paste-URL screen to its view (`PasteUrlOneTimeEvents$Toast`). */
abstract class PasteUrlOneTimeEvent
