/*
 * Queries MediaStore's external images newest first and builds one "all" directory plus one
 * PhotoDirectory per bucket. The callback runs on the calling thread before getPhotoDirs returns.
 * If the query throws or yields no cursor, it still gets a list holding only the empty
 * all-directory.
 */
package com.galrafen.you.plan.photopicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from MediaStore, newest first, grouped by folder. The first directory
 * ("所有图片") holds every image.
 */
public class MediaStoreUtils {

    public interface PhotosResultCallback {
        void onResultCallback(List<PhotoDirectory> dirs);
    }

    /** args: "SHOW_GIF" keeps gif images (left out otherwise). */
    public static void getPhotoDirs(Context context, Bundle args, PhotosResultCallback callback) {
        // Null args or a missing key leave gifs out.
        boolean showGif = args != null && args.getBoolean("SHOW_GIF", false);
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.MIME_TYPE};
        // Gifs are filtered by MIME type in the query itself.
        String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] selectionArgs = showGif ? null : new String[]{"image/gif"};

        PhotoDirectory all = new PhotoDirectory("ALL", "所有图片");
        // A LinkedHashMap keeps buckets in first-seen order, which under the DESC sort means
        // ordered by each bucket's newest image.
        Map<String, PhotoDirectory> byBucket = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (RuntimeException e) {
            // no permission to read the images: the picker shows an empty grid
        }
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    // Rows without a file path are skipped entirely and counted in no directory.
                    if (path == null) continue;
                    PhotoDirectory dir = byBucket.get(bucketId);
                    if (dir == null) {
                        dir = new PhotoDirectory(bucketId, bucketName);
                        // Rows arrive newest first, so the first image met for a bucket is its
                        // newest and becomes its cover.
                        dir.setCoverPath(path);
                        byBucket.put(bucketId, dir);
                    }
                    dir.addPhoto(id, path);
                    // The all-directory's cover is the newest image overall.
                    if (all.getCoverPath() == null) all.setCoverPath(path);
                    all.addPhoto(id, path);
                }
            } finally {
                cursor.close();
            }
        }
        List<PhotoDirectory> dirs = new ArrayList<>();
        // The all-directory goes first, so index 0 of the result is all images.
        dirs.add(all);
        dirs.addAll(byBucket.values());
        callback.onResultCallback(dirs);
    }
}
