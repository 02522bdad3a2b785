/*
 * Glide encoder that copies an image InputStream into a cache file through a 64 KB buffer borrowed
 * from Glide's array pool. An IOException is logged and reported as false instead of being thrown.
 */
package com.dorvinia.cylavik.library.glide.diskCache;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.dorvinia.cylavik.lzlogan.Logz;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CustomStreamEncoder implements Encoder<InputStream> {


    private final ArrayPool byteArrayPool;

    public CustomStreamEncoder(ArrayPool byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean encode(@NonNull InputStream data, @NonNull File file, @NonNull Options options) {
        boolean success;
        // This reads up to 65536 bytes at a time. The borrowed buffer must go back to the pool in
        // finally, whatever the outcome.
        byte[] buffer = this.byteArrayPool.get(65536, byte[].class);
        OutputStream os = null;

        try {
            os = new FileOutputStream(file);
            int read;
            while ((read = data.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }

            // Closing inside the try makes a failed close count as a failure. Setting os to null
            // afterwards stops finally from closing it a second time.
            os.close();
            os = null;
            success = true;
        } catch (IOException e) {
            success = false;
            Logz.tag("Glide").e(e, "Failed to encode data onto the OutputStream");
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                    // closing failed, nothing more to do
                }
            }

            // The buffer is returned on success and failure alike. The input stream is not closed
            // here.
            this.byteArrayPool.put(buffer);
        }

        return success;
    }
}
