/*
 * Abstracts an HTTP response body: its content type, success flag, byte stream, error text and
 * closing.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface HttpResponseBody extends Closeable {
    String contentType();

    boolean isSuccessful();

    InputStream bodyByteStream() throws IOException;

    String error();
}
