/*
 * Captures the generic type Map<String, ? extends String> for Gson's reflective deserialization.
 */
package download;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class StringMapTypeToken extends TypeToken<Map<String, ? extends String>> {
}
