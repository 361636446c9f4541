package app.download2

import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref

// Every variant sets the request property on the referenced connection in the same way.
class HeaderSetter(
    private val target: Ref.ObjectRef<HttpURLConnection>,
    @Suppress("unused") private val variant: Int,
) : Function2<String, String, Unit> {
    /**
     * The connection is read through the Ref on each call, so headers go to whatever connection it
     * holds at that moment.
     */
    override fun invoke(key: String, value: String) {
        target.element.setRequestProperty(key, value)
    }
}
