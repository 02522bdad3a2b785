/*
 * Stream helpers that copy in 8 KB chunks. copy, toString and toByteArray read the input to its
 * end but don't close it; the caller owns the streams.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        long total = 0;
        int n;
        // read gives -1 only at end of stream; a read of 0 bytes just loops again.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            total += n;
        }
        return total;
    }

    /** The stream's bytes as UTF-8 text. */
    public static String toString(InputStream in) throws IOException {
        // The whole stream is buffered before decoding, so a character split across two chunks
        // still decodes correctly.
        return new String(toByteArray(in), "UTF-8");
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }
}
