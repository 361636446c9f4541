package m3u8.parser

import android.util.Log
import com.cynero.network.impl.m3u8.model.M3u8Stream

class M3u8ParserState {
    companion object {
        @JvmStatic
        fun logDebug(msg: String) {
            // Every message is logged at debug level under one fixed tag, with that tag also
            // prefixed to the text.
            Log.d("M3u8Parser1", "M3u8Parser1:$msg")
        }
    }

    var stream: M3u8Stream? = null
    var enabled = false

}
