/*
 * Static helpers for creating, copying, moving, measuring and deleting files and directory trees
 * on the local file system, plus queries for free storage, total storage and free memory. Most
 * directory operations recurse through child entries with java.io.File, and deletion results are
 * mostly ignored or only logged. Storage sizes are derived from StatFs block counts times block
 * size, reported in MB except getSDTotalSize, which reports KB. No state is shared between calls
 * apart from the size constants, so methods can be called in any order.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.dorvinia.cylavik.permission.LzPermission;
import com.dorvinia.cylavik.permission.runtime.Permission;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

    /**
     * 1024 * 1024 = 1048576 bytes; MIN_SD_AVAILABLE_STORE is therefore 104857600 bytes.
     */
    public static final long MB = 1024 * 1024;
    public static final long MIN_SD_AVAILABLE_STORE = 100 * MB;

    /**
     * Creates only the file itself, not missing parent directories, so createNewFile throws
     * IOException to the caller when the parent is absent; an existing file is returned untouched.
     */
    public static File createFile(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * The delete result is ignored; a non-empty directory is not removed by File.delete, so use
     * deleteDir for trees.
     */
    public static void deleteFile(String filePath) throws IOException {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Any failure inside mkdirs is swallowed, so the returned File may still not exist; callers
     * must check exists() themselves.
     */
    public static File createDir(String path) {
        File file = new File(path);
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {

        }
        return file;
    }

    public static boolean isExist(String path) {
        if (TextUtils.isNullOrEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * Recursively copies the children of source into destination, creating destination if needed;
     * it returns silently when source is missing or not a directory, or destination is a file or
     * cannot be created.
     */
    public static void copyDir(File source, File destination, final List<String> ignoreFiles) {
        if (!source.exists()) {
            return;
        }
        if (!source.isDirectory()) {
            return;
        }
        if (destination.exists()) {
            if (!destination.isDirectory()) {
                return;
            }
        } else {
            if (!destination.mkdirs()) {
                return;
            }
        }

        FileFilter fileFilter = null;
        // An empty list leaves the filter null, so listFiles returns every child.
        if (ignoreFiles.size() > 0) {
            fileFilter = new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    Ln.e("luoying copyDir fileter accept pathname = %s", pathname);
                    int i;
                    // Entries are compared with File.equals, which compares abstract paths, so an
                    // ignore entry must be written exactly as source's path plus the child name to
                    // match.
                    for (i = 0; i < ignoreFiles.size(); ++i) {
                        if (pathname.equals(new File(ignoreFiles.get(i)))) {
                            break;
                        }
                    }
                    if (i < ignoreFiles.size()) {
                        // Each matched entry is removed from the caller's list, so it suppresses
                        // only one child and the list is modified after the call.
                        ignoreFiles.remove(i);
                        return false;
                    } else {
                        return true;
                    }
                }
            };
        }

        File[] files = source.listFiles(fileFilter);
        for (File childFile : files) {
            Ln.e("luoying copyDir fileter accept file = %s", childFile);
            if (childFile.isDirectory()) {
                // The same ignore list is passed down, so paths deeper in the tree can also be
                // skipped.
                copyDir(childFile, new File(destination, childFile.getName()), ignoreFiles);
            } else {
                copy(childFile, new File(destination, childFile.getName()));
            }
        }
    }

    public static long getSize(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        } else {
            return getSize(file);
        }
    }


    /**
     * Returns the lowercased suffix including the dot, e.g. "Photo.JPG" gives ".jpg"; because the
     * dot must be past index 0, ".nomedia" and names without a dot give "".
     */
    public static String getFileExtension(String fileName) {
        int lastIndex = fileName.lastIndexOf('.');
        if (lastIndex > 0) {
            return fileName.substring(lastIndex).toLowerCase();
        }
        return "";
    }

    /**
     * Directories are always accepted so a recursive walk can descend; files pass only when their
     * lowercased extension, dot included such as ".mp3", is in the list.
     */
    public static FileFilter getFileFilterByExtensions(final List<String> extensions) {
        return new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.isDirectory()) {
                    return true;
                }
                if (pathname.isFile()) {
                    return extensions.contains(FileUtils.getFileExtension(pathname.getName()));
                }
                return false;
            }
        };
    }

    /**
     * Sums file lengths over the whole tree; an unreadable directory, where listFiles returns
     * null, counts as 0, as does a missing path.
     */
    public static long getSize(File file) {
        if (file.exists()) {
            long size = 0;
            if (!file.isFile()) {
                File[] files = file.listFiles();
                if (files == null) {
                    return 0;
                }
                for (File aChildren : files) {
                    size += getSize(aChildren);
                }
                return size;
            } else {
                return file.length();
            }
        }
        return 0;
    }

    /**
     * Empties the folder first because File.delete cannot remove a non-empty directory; exceptions
     * are logged rather than thrown.
     */
    public static void delFolder(String folderPath) {
        try {
            delAllFile(folderPath); // 删除完里面所有内容
            new java.io.File(folderPath).delete();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param path      将删除的文件目录
     * @param anExclude 制定的排除目录
     * @return 是否删除了子目录
     */
    public static boolean delAllFile(String path, String[] anExclude) {
        // flag becomes true once any non-excluded subdirectory is processed, whether or not its
        // removal succeeds.
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        File temp = null;
        String edirs = null;
        for (int i = 0; i < tempList.length; i++) {
            edirs = tempList[i];
            temp = new File(file, tempList[i]);
            // Arrays.binarySearch needs anExclude sorted in natural String order, and entries must
            // be absolute paths; a negative result means the child is not excluded.
            int tmpposition = Arrays.binarySearch(anExclude, temp.getAbsolutePath()); // 要保留文件检索
            Ln.e("tmpfile = %s", temp.getAbsolutePath(), tmpposition);
            // An excluded directory is skipped entirely, so its whole subtree survives.
            if (tmpposition < 0) { // 不是要保留的文件
                if (temp.isFile()) {
                    boolean delete = temp.delete();
                    Ln.e("delAllFile delete %s file success ? %s", temp.getAbsolutePath(), delete);
                }
                if (temp.isDirectory()) {
                    // Recursing before temp.delete() empties the directory; if an excluded file
                    // remains inside, the delete fails and the directory stays.
                    delAllFile(file.getAbsolutePath() + "/" + edirs + "/", anExclude); // 先删除文件夹里面的文件
                    temp.delete();
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Only regular files are removed; null, missing paths and directories are left alone.
     */
    public static void delFile(File file) {
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
        }
    }


    /**
     * Depth-first: children are deleted before the directory itself, since File.delete only
     * removes empty directories; an unlistable directory is left as is.
     */
    public static void deleteDir(File file) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else {
                if (file.listFiles() == null)
                    return;
                for (File childFile : file.listFiles()) {
                    if (childFile.isFile()) {
                        childFile.delete();
                    } else if (childFile.isDirectory()) {
                        deleteDir(childFile);
                    }
                }
                file.delete();
            }
        }
    }

    /**
     * 删除指定文件夹内的所有文件
     *
     * @param path 文件夹所在的全路径：例如"mnt/sdcard/Updates/"
     */
    public static boolean delAllFile(String path) {
        // The directory at path itself is kept; only its contents are removed, and the result is
        // true when at least one subdirectory was found.
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        File temp = null;
        String edirs = null;
        for (int i = 0; i < tempList.length; i++) {
            edirs = tempList[i];
            temp = new File(file, tempList[i]);
            if (temp.isFile()) {
                boolean suc = temp.delete();
                if (!suc) {
                    Ln.e("delete file fail");
                }
            }
            if (temp.isDirectory()) {
                delAllFile(file.getAbsolutePath() + "/" + edirs + "/"); // 先删除文件夹里面的文件
                // 再删除空文件夹
                delFolder(file.getAbsolutePath() + "/" + edirs);
                flag = true;
            }
        }
        return flag;
    }

    // 移动文件到指定目录
    public static boolean Move(String oldPath, String newPath) {
        // Keeps the file's name and places it inside the newPath directory; renameTo returns false
        // on failure, for example when the target directory is missing or on another file system.
        File f1 = new File(oldPath);
        return f1.renameTo(new File(new File(newPath), f1.getName()));
    }

    // 复制文件
    public static void Copy(String oldPath, String newPath) {
        File src = new File(oldPath);
        File dest = new File(newPath);
        copy(src, dest);
    }

    /**
     * An existing dest is deleted and recreated before copying; a missing src does nothing, and
     * any exception is only logged, possibly leaving a partial dest.
     */
    public static void copy(File src, File dest) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            if (src.exists()) { // 文件存在时
                if (dest.exists()) {
                    dest.delete();
                }
                dest.createNewFile();
                inStream = new FileInputStream(src); // 读入原文件
                fs = new FileOutputStream(dest);
                byte[] buffer = new byte[1444];
                int byteRead;
                while ((byteRead = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteRead);
                }
                fs.flush();
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            // Closing again after the explicit close in the try block is harmless and covers the
            // path where an exception skipped it.
            closeQuietly(inStream);
            closeQuietly(fs);
        }
    }

    /**
     * Accepts null so finally blocks can pass streams that were never opened.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                Ln.e(e);
            }
        }
    }

    private void copyFileToAppFiles(String srcPath, String desPath) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = new FileInputStream(srcPath);
            // openFileOutput writes into the app's private files directory, so desPath is a file
            // name rather than a path; MODE_PRIVATE replaces any existing content.
            fos = ApplicationContext.getContext().openFileOutput(desPath, Context.MODE_PRIVATE);
            byte[] b = new byte[1024];
            int i = 0;
            while ((i = is.read(b)) != -1) {
                fos.write(b, 0, i);
            }
            fos.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
                fos.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }

    }

    /**
     * 是否挂载了SD卡
     */
    public static boolean hasSDCard() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only reports false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static long getAvailableSDCardStore() {
        if (hasSDCard()) {
            File pathFile = Environment.getExternalStorageDirectory();
            android.os.StatFs statfs = new android.os.StatFs(pathFile.getPath());

            // Casting block size to long before multiplying avoids int overflow; e.g. 25600 free
            // blocks of 4096 bytes is 104857600 bytes, which divides down to 100 MB, with integer
            // division truncating any remainder.
            long nAvailableCount = statfs.getAvailableBlocks() * (long) statfs.getBlockSize() / 1024 / 1024;
            return nAvailableCount;
        } else {
            return 0;
        }
    }

    /**
     * 返回当前文件保存的所在路径的可用空间
     * 如果没有检测到多个存储器并且当前保存路径为sd卡则返回sd卡的可用空间
     *
     * @param context
     * @param filepath
     * @return 可用空间，单位MB
     */
    public static long getFileRootPathAvilableStorageSize(Context context, String filepath) {
        // Returns free space in MB on the storage root that contains filepath, or 0 for null
        // context, empty path or no matching root.
        if (context == null || TextUtils.isNullOrEmpty(filepath)) {
            return 0;
        }
        File[] files = getRootFiles(context);
        if (files == null) {
            return 0;
        }
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0; i < files.length && i < 2; ++i) {
            if (filepath.contains(files[i].getAbsolutePath())) {
                return getCurrentPathAvilableSize(files[i].getAbsolutePath());
            }
        }

        return 0;
    }

    private static long getCurrentPathAvilableSize(String path) {
        if (TextUtils.isNullOrEmpty(path)) {
            return 0;
        }
        android.os.StatFs statfs = new android.os.StatFs(path);
        long nAvailableCount = statfs.getAvailableBlocks() * (long) statfs.getBlockSize() / 1024 / 1024;
        return nAvailableCount;
    }


    /**
     * 外部存储器的根目录
     *
     * @param context
     * @return
     */
    private static File[] getRootFiles(Context context) {

        // When the storage list is null the primary external directory is used alone; an exception
        // leaves files null, which the caller turns into 0.
        File[] files = null;
        try {
            files = EnvironmentUtils.getExternalStorageList(context);
            if (files == null) {
                files = new File[1];
                files[0] = Environment.getExternalStorageDirectory();
            }
        } catch (Exception e) {
            Ln.d("yks" + e);
        }
        return files;
    }


    public static long getSDTotalSize(Context context) {
        File pathFile = Environment.getExternalStorageDirectory();
        android.os.StatFs statfs = new android.os.StatFs(pathFile.getPath());

        long nTotalBlocks = statfs.getBlockCount();
        long nBlocSize = statfs.getBlockSize();
        // Unlike the other size methods this returns KB: 1000000 blocks of 4096 bytes give
        // 4096000000 / 1024 = 4000000.
        long nTotalCount = nTotalBlocks * nBlocSize / 1024;

        return nTotalCount;
    }

    public static long getAvailableMemStore(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Bytes of system RAM currently available, as reported by ActivityManager.
        return mi.availMem;
    }

    /**
     * 把输入流写到文件中
     *
     * @param is
     * @param file
     */
    public static void inputStreamToFile(InputStream is, File file) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int bytesRead = 0;
            byte[] buffer = new byte[8192];
            while ((bytesRead = is.read(buffer, 0, 8192)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            os.close();
            is.close();
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            closeQuietly(os);
        }
    }

    /**
     * Values are truncated, not rounded: 1536 gives "1 KB/s" and 3145728 gives "3 MB/s".
     */
    public static String formatSpeed(float speed) {
        if (speed < 1024) {
            return ((int) speed) + " B/s";
        } else if (speed < 1024 * 1024) {
            return ((int) (speed / 1024)) + " KB/s";
        } else {
            return ((int) (speed / 1024 / 1024)) + " MB/s";
        }
    }

    public static String getImageFormat(String path) {
        String imageFormat;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only reads the image header, so no pixel memory is allocated;
        // outMimeType stays empty when the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String tag = options.outMimeType;
        if (android.text.TextUtils.isEmpty(tag)) {
            imageFormat = "unknown";
        } else {
            // Strips the leading "image/" from the MIME type, e.g. "image/png" becomes "png", and
            // "image/jpeg" is then mapped to "jpg".
            tag = tag.substring(6, tag.length());
            if ("jpeg".equals(tag)) {
                imageFormat = "jpg";
            } else {
                imageFormat = tag;
            }
        }
        return imageFormat;
    }

    /**
     * 给文件重命名
     */
    public static boolean rename(File oldFile, File renamedFile) {
        // Short-circuit order means renameTo is attempted only after the null and existence checks
        // pass.
        if (null != oldFile
                && null != renamedFile
                && oldFile.getParentFile().exists()
                && oldFile.exists()
                && oldFile.renameTo(renamedFile)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 列出目录下的文件
     *
     * @param filePath
     * @return
     */
    public static File[] orderFileByDate(String filePath) {
        // Entries come back in whatever order listFiles gives, with no sorting; the result is null
        // when filePath is not a readable directory.
        File[] files = new File(filePath).listFiles();
        return files;
    }

    /*---------------------------------SD card storage permission start -------------------------------*/

    /**
     * 是否获取了存储卡权限
     *
     * @return
     */
    private static boolean checkStoragePermission() {
        // Uses the application context to ask whether every permission in the storage group is
        // granted.
        return LzPermission.hasPermissions(ApplicationContext.getContext(), Permission.Group.STORAGE);
    }

    /*---------------------------- SD card storage permission end -------------------------------------*/
}
