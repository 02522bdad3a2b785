// Stand-in for the Qiniu upload classes bundled in the JMessage SDK (not served): the cloud storage
// can't be had (and the served com.qiniu SDK would send to Qiniu's own hosts), so an upload reads the
// file, keeps its bytes in this process under the key and answers on the main looper with the key and
// hash, as the storage does. A missing or unreadable file answers an error.
package cn.jmessage.support.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import cn.jmessage.support.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class UploadManager {
    private static final Map<String, byte[]> stored = new HashMap<>();
    private final Configuration config;

    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /** The bytes kept under key, or null. */
    public static synchronized byte[] getStored(String key) {
        return stored.get(key);
    }

    public void put(String filePath, String key, String token, final UpCompletionHandler handler,
                    UploadOptions options) {
        ResponseInfo info;
        JSONObject response = null;
        if (token == null || token.isEmpty()) {
            info = new ResponseInfo(401, "no token");
        } else {
            try {
                byte[] data = read(new File(filePath));
                String hash = sha1(data);
                if (key == null) {
                    key = hash;
                }
                synchronized (UploadManager.class) {
                    stored.put(key, data);
                }
                response = new JSONObject().put("key", key).put("hash", hash);
                info = new ResponseInfo(200, null);
            } catch (IOException | RuntimeException | JSONException e) {
                info = new ResponseInfo(-3, "file error: " + e.getMessage());
            }
        }
        final String finalKey = key;
        final ResponseInfo finalInfo = info;
        final JSONObject finalResponse = response;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.complete(finalKey, finalInfo, finalResponse);
            }
        });
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
