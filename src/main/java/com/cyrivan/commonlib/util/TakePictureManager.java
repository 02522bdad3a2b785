/*
 * Drives the pick flow for one activity. startTakeWayByAlbum or startTakeWayByCarema launches the
 * picker, and the camera first asks for the camera permission. The forwarded
 * onRequestPermissionsResult retries the camera once permission is granted. The forwarded
 * attachToActivityForResult decodes the returned picture, crops and scales it by the setTailor
 * values, saves it and calls the listener. setTailor and setIsCompressor are read only when a
 * result arrives, so they must be set before then.
 */
package com.cyrivan.commonlib.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets a picture from the album or the camera for an activity, cuts it to the asked shape
 * (setTailor) and hands it back as a file in the cache folder. The activity forwards its
 * onActivityResult and onRequestPermissionsResult here.
 */
public class TakePictureManager {
    /**
     * These request codes let the two forwarded methods ignore calls meant for the activity's
     * other requests.
     */
    private static final int REQUEST_ALBUM = 0x7101;
    private static final int REQUEST_CAMERA = 0x7102;
    private static final int REQUEST_PERMISSION = 0x7103;
    /** failed(...) codes: the picture could not be read or written, or the camera was refused. */
    public static final int ERROR_PICTURE = 1;
    public static final int ERROR_PERMISSION = 2;

    private final Activity activity;
    private takePictureCallBackListener listener;
    private boolean isCompressor = true;
    /**
     * All four stay zero until setTailor is called, so by default no cropping or scaling happens.
     */
    private int aspectX, aspectY, outputX, outputY;

    public TakePictureManager(Activity activity) {
        this.activity = activity;
    }

    public void setTakePictureCallBackListener(takePictureCallBackListener listener) {
        this.listener = listener;
    }

    /** Whether the result is saved as a compressed JPEG (else PNG). */
    public void setIsCompressor(boolean isCompressor) {
        this.isCompressor = isCompressor;
    }

    /** Cut to the aspect aspectX:aspectY and scale to outputX x outputY; zeros leave that step out. */
    public void setTailor(int aspectX, int aspectY, int outputX, int outputY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }

    public void startTakeWayByAlbum() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), REQUEST_ALBUM);
    }

    public void startTakeWayByCarema() {
        // Without the permission the launch is put off: the answer comes back through
        // onRequestPermissionsResult, which calls this method again.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            return;
        }
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION) return;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission without a matching grant result counts as denied, so an empty result
            // array from an interrupted request is reported as a failure.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        if (denied.isEmpty()) startTakeWayByCarema();
        else if (listener != null) listener.failed(ERROR_PERMISSION, denied);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ALBUM && requestCode != REQUEST_CAMERA) return;
        // A cancelled picker returns here without calling the listener.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        Bitmap picture = null;
        if (requestCode == REQUEST_CAMERA) {
            // The camera intent is given no output URI, so only the small thumbnail bitmap in the
            // data extra comes back.
            if (data.getExtras() != null) picture = (Bitmap) data.getExtras().get("data");
        } else if (data.getData() != null) {
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                picture = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
            }
        }
        // A picture that could not be decoded skips tailor and save and is reported as
        // ERROR_PICTURE.
        File out = picture == null ? null : save(tailor(picture));
        if (listener == null) return;
        if (out == null) listener.failed(ERROR_PICTURE, new ArrayList<String>());
        else listener.successful(aspectX > 0 && aspectY > 0, out, Uri.fromFile(out));
    }

    private Bitmap tailor(Bitmap source) {
        Bitmap result = source;
        if (aspectX > 0 && aspectY > 0) {
            int w = source.getWidth(), h = source.getHeight();
            // This finds the largest centered region of the asked aspect. For a 1000x800 image at
            // 1:1, cutW = min(1000, 800) = 800 and cutH = min(800, 1000) = 800, so the crop starts
            // at (100, 0).
            int cutW = Math.min(w, h * aspectX / aspectY), cutH = Math.min(h, w * aspectY / aspectX);
            // Math.max(1, ...) keeps each side at least one pixel when integer division rounds it
            // down to zero.
            result = Bitmap.createBitmap(source, (w - cutW) / 2, (h - cutH) / 2, Math.max(1, cutW), Math.max(1, cutH));
        }
        if (outputX > 0 && outputY > 0) result = Bitmap.createScaledBitmap(result, outputX, outputY, true);
        return result;
    }

    private File save(Bitmap picture) {
        // The timestamp gives each result a new name in the cache folder.
        File out = new File(FileUtil.getCacheFolder(), "take_" + System.currentTimeMillis() + (isCompressor ? ".jpg" : ".png"));
        try (FileOutputStream os = new FileOutputStream(out)) {
            // JPEG is written at quality 80; PNG is lossless and ignores the quality argument.
            picture.compress(isCompressor ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, isCompressor ? 80 : 100, os);
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface takePictureCallBackListener {
        /** isTailor: the picture was cut to the asked shape; file and uri name the result. */
        void successful(boolean isTailor, File file, Uri uri);

        void failed(int errorCode, List<String> deniedPermissions);
    }
}
