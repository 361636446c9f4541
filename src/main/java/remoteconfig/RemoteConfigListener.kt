package remoteconfig

/** Set by the Application before any remote flag is read; AdDisplayGate refuses to read flags without it. */
typealias RemoteConfigListener = () -> Unit
