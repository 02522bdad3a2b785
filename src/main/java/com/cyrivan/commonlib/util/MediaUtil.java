/*
 * Turns a content, file or document Uri into a filesystem path string, or returns null when it
 * cannot. handleMedia chooses a query target from the Uri's authority and scheme. getMediaPath
 * then queries the ContentResolver and reads the DATA column.
 */
package com.cyrivan.commonlib.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class MediaUtil {
    /**
     * 处理对应的媒体
     */
    public static String handleMedia(Context context, Uri uri, String type) {
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document ids look like "video:42". The part after the colon becomes the
                // row id, which gives the selection "_id=42".
                String id = docId.split(":")[1];
                // The id's own type prefix picks the table: "video" queries the videos table,
                // anything else the images table. The type argument is not consulted.
                Uri table = docId.startsWith("video:") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String selection = MediaStore.Images.Media._ID + "=" + id;
                path = getMediaPath(context, table, selection, type);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // Download ids must be numeric; a non-numeric id makes Long.valueOf throw, and
                    // the path stays null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    path = getMediaPath(context, contentUri, null, type);
                } catch (NumberFormatException e) {
                    path = null;
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 使用普通方式处理media
            path = getMediaPath(context, uri, null, type);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already carries the path, so no query is needed.
            path = uri.getPath();
        }
        return path;
    }

    /**
     * 处理media
     */
    private static String getMediaPath(Context context, Uri uri, String selection, String type) {
        String path = null;
        // 通过對應Uri 和selection處理好的媒體文件
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor == null) {
            return path;
        }
        try {
            // Every row overwrites path, so the last row's DATA value is returned; with no rows
            // the result is null.
            while (cursor.moveToNext()) {
                type.equals("video");
                // 取出真实的路径
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a column throws.
            cursor.close();
        }
        return path;
    }
}
