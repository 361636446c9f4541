/*
 * Callback that receives a String, an int, an IOException, a byte array and a raw Map.
 */
package app.browser;

import java.io.IOException;
import java.util.Map;

public interface CompletionListener {
    void onComplete(String str, int i, IOException exc, byte[] serialized, Map map);
}
