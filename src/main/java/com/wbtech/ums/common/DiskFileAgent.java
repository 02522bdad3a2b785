/*
 * Stores analytics log records in a cache directory on the device and uploads them to the server's
 * /v1/uploadlog endpoint. saveToFile appends comma-terminated JSON records to text cache files,
 * one file per record type, and saveInfoToFile schedules those writes on a handler. getDataByType
 * turns such a file back into a JSON array. syncLocalFile walks the directory: each file whose
 * name contains "mobclick_agent_cached-" is a length-prefixed binary log uploaded alone through
 * syncLocalFileByPath, and every other file is merged into one JSON object keyed by file name and
 * posted once. Apart from oversized files, a file is removed only after the server accepts the
 * post.
 */
package com.wbtech.ums.common;

import android.content.Context;
import android.os.Handler;

import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiskFileAgent {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. Any file longer than this is deleted unread by
     * getDataByType and by syncLocalFileByPath.
     */
    private static long CACHED_FILE_MAX = 10 * 1024 * 1024;

    /**
     * Prefers the app's external files directory when external storage is writable and that
     * directory exists, and falls back to internal files otherwise. With a null context it returns
     * an empty string, so callers build a path that starts at "/".
     */
    private static String getCobubCachedDir(Context mContext) {
        if (mContext == null) {
            return "";
        }

        String tempDir;

        if (Util.canWriteExternal() && (mContext.getExternalFilesDir(null) != null)) {
            tempDir = mContext.getExternalFilesDir(null) + "/" + "mobclick_agent_cached_dir";
        } else {
            tempDir = mContext.getFilesDir()+ "/" + "mobclick_agent_cached_dir";
        }

        File dir = new File(tempDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return tempDir;
    }

    /**
     * 获取相关类型的文件
     * @param mContext
     * @param type
     * @return
     */
    private static File getFile(Context mContext, String type) {
        Context context = mContext;
        String tempDir = null;
        File cacheFile = null;
        try {
            tempDir = getCobubCachedDir(context);
            // The file name is the type itself, so each record type maps to one file in the cache
            // directory. A missing file is created empty. Any exception is logged and turned into
            // a null return.
            cacheFile = new File(tempDir + "/" + type);
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
        } catch (Exception e) {
            Ln.e(e);
            cacheFile = null;
        }
        return cacheFile;
    }

    /**
     * 将传过来的key拼接到filevalue中 并以逗号隔开 将type作为文件名保存型&k1=v1&k2=v2
     * @param mContext
     * @param type file name value
     * @param content encode text
     */
    public static void saveToFile(Context mContext, String type, String content) {
        File cacheFile = null;
        DataOutputStream oos = null;
        try {
            cacheFile = getFile(mContext,type);
            if (cacheFile == null) {
                return;
            }

            if (!cacheFile.exists()) {
                Ln.d("mobclick_agent_cached not exist,create it is %s",cacheFile.getAbsolutePath());
                cacheFile.createNewFile();
            }
            // Each record ends with a comma, so two saves of {"a":1} and {"a":2} leave
            // {"a":1},{"a":2}, in the file. getDataByType later strips the last comma and wraps
            // the text in brackets.
            content = content + ",";
            byte[] datas = content.getBytes("UTF-8");
            oos = new DataOutputStream(new BufferedOutputStream(
                    new FileOutputStream(cacheFile, true)));
            oos.write(datas);
            oos.flush();
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                    oos = null;
                }

            } catch (IOException e) {
                Ln.e(e);
            }
        }
    }

    /**
     * 根据type 从文件名为type的文件中读取数据 并转换成Array
     * @param mContext
     * @param type
     * @return
     */
    @SuppressWarnings("resource")
    public static JSONArray getDataByType(Context mContext, String type) {
        File cacheFile = null;
        DataInputStream ois = null;
        JSONArray tmpArray = null;

        try {
            cacheFile = getFile(mContext, type);
            long maxLogFileSize = cacheFile.length();
            // An oversized file is dropped rather than loaded, and the caller gets null just as it
            // would for an empty file.
            if (maxLogFileSize > CACHED_FILE_MAX) {
                Ln.e("getDataByType File larger than maxLogFileSize:%s ,remove file",maxLogFileSize);
                cacheFile.delete();
                return null;
            }
            ois = new DataInputStream(new BufferedInputStream(new FileInputStream(
                    cacheFile)));

            // The size check above keeps the length within int range, so this narrowing keeps the
            // full length.
            int maxSizeInt = (int) maxLogFileSize;
            byte[] fbytes = new byte[maxSizeInt];
            ois.readFully(fbytes);
            // An empty type file yields null rather than an empty array.
            if (fbytes.length == 0) {
                return null;
            }
            String dataString = new String(fbytes, "UTF-8");

            StringBuilder sb = new StringBuilder(dataString);
            // Removes the trailing comma before adding brackets: {"a":1},{"a":2}, becomes
            // [{"a":1},{"a":2}]. Text that does not parse as an array ends in the catch and
            // returns null.
            sb.deleteCharAt(dataString.length() - 1);
            sb.insert(0, "[");
            sb.append("]");
            tmpArray = new JSONArray(sb.toString());
        } catch (Exception e) {
            Ln.e(e);
            tmpArray = null;
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }

            } catch (Exception e) {
                Ln.e(e);
            }
        }
        return tmpArray;
    }

    public static void syncLocalFile(Context context) {
        Ln.d("UmsAgents syncLocalFile ");
        long firstTime = System.currentTimeMillis();
        File cacheFile = null;
        String path = getCobubCachedDir(context);
        cacheFile = new File(path);
        // The directory is created by getCobubCachedDir if needed, so this check mainly guards
        // against an empty path from a null context.
        if (cacheFile.exists() && cacheFile.isDirectory()) {
            File[] filelist = cacheFile.listFiles();
            if (filelist != null && filelist.length > 0){
                JSONObject object = new JSONObject();
                Map<File, Long> mergedFiles = new HashMap<File, Long>();
                String fileName;
                for (File file : filelist) {
                    try {
                        fileName = file.getName();
                        // Binary log files are uploaded and deleted one by one inside this loop.
                        // They are never part of the merged object.
                        if (fileName.contains("mobclick_agent_cached-")){
                            Ln.d("UmsAgents  syncLocalFileByPath = %s ",fileName);
                            syncLocalFileByPath(context,file);
                        }else{
                            // The length is recorded before reading. Later a file that has grown
                            // since then, because new records were appended, survives the cleanup.
                            long mergedLength = file.length();
                            JSONArray jsonArray = getDataByType(context, fileName);
                            // If getDataByType returns null, toString throws here. The catch then
                            // skips this file, so it is neither uploaded nor recorded for
                            // deletion.
                            Ln.d("UmsAgents  type = %s , data = %s",fileName,jsonArray.toString());
                            object.put(fileName, jsonArray);
                            mergedFiles.put(file, mergedLength);
                        }
                    } catch (Exception e) {
                        Ln.e(e);
                        Ln.d("UmsAgents Exception %s",e.getMessage());
                    }
                }
                if (object.length() > 0){
                    // A single POST carries every merged type file as one JSON object whose keys
                    // are the file names.
                    String url = Persistent.getHost(context) + "/v1/uploadlog";
                    if (NetworkUitlity.post(url, object.toString()).isFlag()) {
                        long successTime = System.currentTimeMillis();
                        Ln.d("yks UmsAgents uoload success   successTime = %s  costTime = %s",successTime,successTime-firstTime);
                        // Runs only after a successful post. Only the merged files that have not
                        // grown since they were read are removed; the directory itself is kept.
                        for (Map.Entry<File, Long> entry : mergedFiles.entrySet()) {
                            if (entry.getKey().length() == entry.getValue()) {
                                entry.getKey().delete();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes every plain file under the folder, recursing into subfolders. The folders themselves
     * are left in place.
     */
    public static void  deleteDir(File folder){
        File[] files = folder.listFiles();
        for (File file:files) {
            if (file.isDirectory()){
                deleteDir(file);
            }else{
                file.delete();
            }
        }
    }

    /**
     * The write is posted to the handler's thread, so disk I/O happens there and writes through
     * one handler run in the order they were posted. A null handler or null params only logs, and
     * nothing is saved.
     */
    public static void saveInfoToFile(Handler mHandler, final String mLogType,
                                      final String mUrlParams, final Context context) {
        try {
            if (mHandler != null && mUrlParams != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        saveToFile(context, mLogType, mUrlParams);
                    }
                });
            } else {
                Ln.e("handler--null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 根据文件路径，将文件中数据转换成JSONObject后进行上传
     * @param mContext
     * @param file
     */
    public static void syncLocalFileByPath(Context mContext,File file) {
        // Without a network the method returns at once and the file stays on disk for a later
        // call.
        if(!Util.isNetworkAvailable(mContext)) return;
        if (file == null){
            return;
        }
        long fileLenth = 0;
        DataInputStream dataInputStream = null;
        try {
            if (file.exists()){
                fileLenth = file.length();
                if (fileLenth > 0) {
                    if (fileLenth > CACHED_FILE_MAX) {
                        Ln.e("getDataByType File larger than maxLogFileSize:%s ,remove file %s",CACHED_FILE_MAX,file.getAbsolutePath());
                        file.delete();
                        return;
                    }
                    long startTime = System.currentTimeMillis();
                    Ln.d("yks UmsAgents syncLocalFileByPath path = %s  time = %s  length = %s  ",file.getAbsolutePath(),startTime,fileLenth);
                    JSONObject object = new JSONObject();
                    int byteRead = 0;
                    byte[] fbytes;
                    JSONObject events;
                    dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
                    int sectionLen;
                    // Each record is a 4-byte big-endian length from readInt followed by that many
                    // UTF-8 bytes. A 30-byte record advances byteRead by 34, and the loop stops
                    // once byteRead reaches the length taken before reading.
                    while (byteRead < fileLenth) {
                        sectionLen = dataInputStream.readInt();
                        byteRead += 4;
                        fbytes = new byte[sectionLen];
                        dataInputStream.readFully(fbytes);
                        byteRead += fbytes.length;
                        String dataString = new String(fbytes, "UTF-8");
                        String clearDataString = dataString;
                        // Strips a leading U+FEFF byte-order mark so the JSON parser sees the
                        // opening brace first.
                        if(dataString.startsWith("\ufeff")) {
                            clearDataString = dataString.substring(1);
                        }
                        events = new JSONObject(clearDataString);
                        String key = events.getString("type");
                        // Each record holds a "type" and a "value", where value is a string that
                        // is itself parsed as a JSON object. Records of the same type are gathered
                        // into one array under that key.
                        if(object.has(key)){
                            object.getJSONArray(key).put(new JSONObject(events.getString("value")));
                        }else{
                            object.put(key,new JSONArray().put(new JSONObject(events.getString("value"))));
                        }
                    }
                    String url = Persistent.getHost(mContext) + "/v1/uploadlog";
                    if (NetworkUitlity.post(url, object.toString()).isFlag()) {
                        long successTime = System.currentTimeMillis();
                        Ln.d("yks UmsAgents syncLocalFileByPath success path = %s  successTime = %s  costTime = %s",file.getAbsolutePath(),successTime,successTime-startTime);
                        // The file is deleted only when the post reports success. A failed post
                        // leaves it for the next sync.
                        file.delete();
                    }
                    // Reached only after a non-empty file has been read and posted. A zero-length
                    // file skips this block and is neither uploaded nor deleted.
                    return;
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            try {
                if (dataInputStream != null) {
                    dataInputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return;
    }
}
