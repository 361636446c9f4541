package converters

import com.google.gson.Gson
import download.StringMapTypeToken

/**
 * Turns a download's request headers into JSON for the `headers` column and back.
 */
class StringMapConverter {
    private val gson = Gson()

    fun serialize(value: Map<String, String>?): String? = value?.let { gson.toJson(it) }

    /**
     * The token keeps the Map's type arguments that erasure drops at runtime. A null value passes
     * through as null.
     */
    fun deserialize(value: String?): Map<String, String>? =
        value?.let { gson.fromJson<Map<String, String>>(it, StringMapTypeToken().type) }
}
