package ads.plugin

/** A placement's Boolean state callback (waiting / showing), as the launch actions hand it on. */
typealias PluginCallback = (Boolean) -> Unit
