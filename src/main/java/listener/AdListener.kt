package listener

/** The Application's listener for ad events, held by AdDisplayGate. */
typealias AdListener = () -> Unit
