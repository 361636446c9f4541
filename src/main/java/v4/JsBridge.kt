package v4

/** The methods the browser page's script calls (app.media.JsBridgeRepository, registered as "JsBridge"). */
interface JsBridge {
    fun drinkTwitter(url: String?)

    fun fbVideoFound(url: String?, id: String?)

    fun instaVideoFound(url: String?)

    /**
     * urlTwo is the only non-null parameter among these methods.
     */
    fun runV(jsonTwo: String?, urlTwo: String)

    fun onInstaImageFound(url: String?)

    fun runITwitter(url: String?)
}
