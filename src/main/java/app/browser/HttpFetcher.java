/*
 * Reads an HTTP response body fully into memory, and is a ServiceComponent that reports itself as
 * disabled.
 */
package app.browser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpFetcher extends ServiceComponent {
    /**
     * Copies the body in 1024-byte chunks until read returns -1, so the whole response ends up in
     * memory. The input stream is closed in finally even when a read throws, and that IOException
     * still reaches the caller.
     */
    public static byte[] readBytes(HttpURLConnection connection) throws IOException {
        InputStream inputStream = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            inputStream = connection.getInputStream();
            byte[] tmp = new byte[1024];
            for (int n; (n = inputStream.read(tmp)) > 0; ) {
                outputStream.write(tmp, 0, n);
            }

            return outputStream.toByteArray();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public HttpFetcher(ServiceContext serviceContext) {
        super(serviceContext);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
