/* Stand-in for SVGAPlayer-Android 2.x (not served on Maven Central; its renderer is not rebuilt):
 * reads an .svga file (from the network, the assets or a stream) on a worker thread and answers
 * on the main thread with its canvas size, frame rate and frame count. Both forms of the file are
 * read: 1.x (a zip holding the JSON "movie.spec") and 2.x (a zlib-packed protobuf whose field 2
 * holds viewBoxWidth = 1, viewBoxHeight = 2, fps = 3, frames = 4). */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.protobuf.CodedInputStream;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(@NonNull SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void parse(URL url, ParseCompletion callback) {
        WORKER.execute(() -> {
            // Each call reads the whole file from the URL again and nothing is cached here, while
            // the library keeps downloaded animations in a cache keyed by the URL.
            try (InputStream in = url.openStream()) {
                answer(read(readAll(in)), callback);
            } catch (Exception e) {
                answer(null, callback);
            }
        });
    }

    /** Parses an asset, by name. */
    public void parse(String assetsName, ParseCompletion callback) {
        WORKER.execute(() -> {
            try (InputStream in = context.getAssets().open(assetsName)) {
                answer(read(readAll(in)), callback);
            } catch (Exception e) {
                answer(null, callback);
            }
        });
    }

    /**
     * cacheKey is ignored here; the library uses it to cache what it decodes from the stream.
     */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        WORKER.execute(() -> {
            try {
                answer(read(readAll(inputStream)), callback);
            } catch (Exception e) {
                answer(null, callback);
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    private void answer(SVGAVideoEntity entity, ParseCompletion callback) {
        main.post(() -> {
            if (callback == null) {
                return;
            }
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static SVGAVideoEntity read(byte[] data) throws Exception {
        // From a 1.x zip only movie.spec is read; the image files beside it, which the library
        // loads for drawing, are skipped.
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (e.getName().endsWith("movie.spec")) {
                        JSONObject movie = new JSONObject(new String(readAll(zip), "UTF-8")).getJSONObject("movie");
                        JSONObject box = movie.optJSONObject("viewBox");
                        return new SVGAVideoEntity(box == null ? 0 : box.optDouble("width"), box == null ? 0 : box.optDouble("height"),
                                movie.optInt("fps", 20), movie.optInt("frames", 0));
                    }
                }
            }
            return null;
        }
        CodedInputStream movie = CodedInputStream.newInstance(readAll(new InflaterInputStream(new ByteArrayInputStream(data))));
        for (int tag; (tag = movie.readTag()) != 0; ) {
            if (tag >>> 3 != 2) {
                movie.skipField(tag);
                continue;
            }
            // Of a 2.x movie only this params message is read; the sprites, images and audio that
            // the library decodes are skipped.
            CodedInputStream params = CodedInputStream.newInstance(movie.readBytes().toByteArray());
            float width = 0, height = 0;
            int fps = 20, frames = 0;
            for (int t; (t = params.readTag()) != 0; ) {
                switch (t >>> 3) {
                    case 1: width = params.readFloat(); break;
                    case 2: height = params.readFloat(); break;
                    case 3: fps = params.readInt32(); break;
                    case 4: frames = params.readInt32(); break;
                    default: params.skipField(t);
                }
            }
            return new SVGAVideoEntity(width, height, fps, frames);
        }
        return null;
    }
}
