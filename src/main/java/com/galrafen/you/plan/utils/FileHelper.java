/*
 * Copies bytes from a URL, a caller's stream, app assets or another file onto local storage, and
 * builds paths under the app's databases directory. The URL and stream writers first fill a file
 * named temp.mp4 in the target directory and then copy it to the requested name. The path strings
 * must therefore end with a separator, and each call overwrites the same temp file. Also opens the
 * system uninstall screen for a package and measures a file.
 */
package com.galrafen.you.plan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileHelper {

	/**
	 * Returns 1 once the file is downloaded and copied, and 0 when the download fails.
	 */
	public static int DownLoadFileNew(String fileUrl, String fileName, String fileSavePath) {
		// mkdir creates only the last directory level, so the parent of fileSavePath must already
		// exist.
		File file = new File(fileSavePath);
		if (!file.exists()) {
			file.mkdir();
		}

		File file1 = new File(fileSavePath + "temp.mp4");
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL myFileUrl = new URL(fileUrl);
			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setConnectTimeout(120 * 1000);
			conn.setReadTimeout(120 * 1000);

			// Asks the server for an uncompressed body so the bytes saved are the file as stored.
			conn.setRequestProperty("Accept-Encoding", "identity");

			is = conn.getInputStream();
			int length = conn.getContentLength();

			fos = new FileOutputStream(file1);
			conn.connect();
			// Only responses below 400 have their body copied into the temp file.
			if (conn.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
				byte[] bytes = new byte[4096];
				int len;
				while ((len = is.read(bytes)) != -1) {
					fos.write(bytes, 0, len);
				}
			}
			conn.disconnect();
			fos.close();
			is.close();

			LogUtils.d("============= 下载完成");
			// The temp file is copied, not renamed, so it stays on disk after each download.
			FileUtils.copy(fileSavePath + "temp.mp4", fileSavePath + fileName);
			LogUtils.d("============= CopyFile完成");
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return 1;
	}

	/**
	 * 写一个新文件
	 */
	public static void writeGuideFile(String path, String fileName, InputStream inputstream) {
		OutputStream fos = null;
		try {
			File xmlFile = new File(path + "temp.mp4");
			fos = new FileOutputStream(xmlFile);
			int byteread = 0;
			byte[] buffer = new byte[10 * 1024];

			while ((byteread = inputstream.read(buffer)) != -1) {
				fos.write(buffer, 0, byteread);
			}

			FileUtils.copy(path+"temp.mp4",path+fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputstream != null) {
					// The caller's stream is closed here, so the caller must not reuse it after
					// this call.
					inputstream.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将assets目录的文件拷贝到指定路径
	 */
	public static void AssetCopyFile(String filePath, String fileName, Context mContext) throws IOException {
		File f = new File(filePath);

		// An existing file is left untouched, so an asset is copied only on the first call for a
		// path.
		if (!f.exists()) {
			InputStream myInput = mContext.getAssets().open(fileName);
			FileOutputStream myOutput = new FileOutputStream(filePath);

			byte[] buffer = new byte[8192];
			int length;

			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.close();
			myInput.close();
		}
	}

	/**
	 * Reads from the second argument and writes to the first, replacing any existing content
	 * there.
	 */
	public static void CopyFile(String targetFile, String targetFileName) throws IOException {
		int byteread = 0;

		InputStream inStream = new FileInputStream(targetFileName);
		FileOutputStream fs = new FileOutputStream(targetFile);

		byte[] buffer = new byte[8192];

		while ((byteread = inStream.read(buffer)) > 0) {
			fs.write(buffer, 0, byteread);
		}

		fs.close();
		inStream.close();
	}

	// 卸载APK
	public static void uninstallApk(Context context, String unstallPkgName) {
		// The package: URI makes ACTION_DELETE open the system prompt to uninstall that package.
		Uri packageURI = Uri.parse("package:" + unstallPkgName);
		Intent uninstall = new Intent(Intent.ACTION_DELETE, packageURI);
		context.startActivity(uninstall);
	}

	// 获得数据库路径
	public static String AssetPath(Context context) {
		int sdkInt = Build.VERSION.SDK_INT;
		String filePath = "";
		// 如果高于这个版本，就是前面那种了
		if (sdkInt >= 17) {
			filePath = context.getApplicationInfo().dataDir + "/databases/";
		} else {
			filePath = "/data/data/" + context.getPackageName() + "/databases/";
		}

		return filePath;
	}


	// 获得数据库路径，如果不存在，则创建目录
	public static String PathDatabase(Context context) {
		int sdkInt = Build.VERSION.SDK_INT;
		String filePath = "";
		// 如果高于这个版本，就是前面那种了
		if (sdkInt >= 17) {
			filePath = context.getApplicationInfo().dataDir + "/databases/";
		} else {
			filePath = "/data/data/" + context.getPackageName() + "/databases/";
		}
		File dirFile = new File(filePath);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		return filePath;
	}

	public static int fileSize(File f)throws IOException{
		FileInputStream fis = null;
		fis = new FileInputStream(f);
		try {
			// The count from available() on a freshly opened file stream is taken as the file
			// length in bytes.
			return fis.available();//得到文件大小
		} finally {
			fis.close();
		}
	}

}
