package sdk

/** Set by the Application before any ad loads or shows; AdDisplayGate refuses to work without it. */
typealias SdkListener = () -> Unit
