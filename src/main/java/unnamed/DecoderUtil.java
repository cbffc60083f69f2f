/*
 * Static helpers that pass buffers into and out of a BufferDecoder; queueInput casts its Object
 * argument to DecoderInputBuffer, so any other type throws ClassCastException.
 */
package unnamed;

import androidx.media3.decoder.DecoderException;
import androidx.media3.decoder.DecoderInputBuffer;

/**
 * Decoder utility class.
 */
public final class DecoderUtil {

    public static Object dequeueOutput(BufferDecoder decoder) throws DecoderException {
        return decoder.dequeueOutputBuffer_2();
    }

    public static void queueInput(BufferDecoder decoder,
                                  Object buffer)
            throws DecoderException {
        decoder.queueInputBuffer((DecoderInputBuffer) buffer);
    }
}
