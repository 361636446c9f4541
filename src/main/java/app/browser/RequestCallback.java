/*
 * Receives a request's outcome: a code, an optional IOException and the response bytes.
 */
package app.browser;

import java.io.IOException;

public interface RequestCallback {
    public void onResult(int successCode, IOException exception, byte[] responseData);
}
