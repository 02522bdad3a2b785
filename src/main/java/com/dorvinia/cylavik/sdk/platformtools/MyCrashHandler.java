/*
 * Process-wide uncaught-exception handler: it logs the crash, writes the crash time in
 * milliseconds to a file on external storage, then passes the throwable on. getInstance lazily
 * creates a single instance. At construction that instance captures whatever default handler is
 * installed, and this is the handler it forwards crashes to.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

	private static MyCrashHandler mInstance = null;
	/**
	 * Captured once at construction. The != this test in uncaughtException prevents the handler
	 * from calling itself if it was already the default when created.
	 */
	private final Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	private static final String BASE_PATH = Environment.getExternalStorageDirectory().getPath();
	//Crash 文件记录的路径
	public static final String CRASH_STAMP_FILE_PATH = BASE_PATH + CylaVikExternalPath.ROOT_APP_PATH +"/Caches/logan/crash.txt";

	public static MyCrashHandler getInstance() {
		if (mInstance == null) {
			synchronized (MyCrashHandler.class) {
				if (mInstance == null) {
					mInstance = new MyCrashHandler();
				}
			}
		}
		return mInstance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		Ln.e(e, "thread.name %s, thread.id %s, uncaughtException.", thread.getName(), thread.getId());
		// The handler logs and writes a timestamp, then hands the throwable to the earlier
		// handler, or ends the process if there is none.
		exportExceptionTimeStampToSDCard();
		if (mDefaultHandler != null && mDefaultHandler != this) {
			mDefaultHandler.uncaughtException(thread, e);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			// Exit code 10 is reached only if killProcess did not end the process first.
			System.exit(10);
		}
	}

	/**
	 * 将异常时间戳信息写入到SDCard中
	 */
	private void exportExceptionTimeStampToSDCard(){
		//SDCard 未挂载时不写入
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		try {
			File filePath = new File(CRASH_STAMP_FILE_PATH);
			PrintWriter pw = null;
			// createNewFile throws an IOException when the parent directories don't exist; it is
			// caught below, and no timestamp is written.
			if (!filePath.exists()) {
				filePath.createNewFile();
			}
			// FileWriter opens without append, so the file only ever holds the time of the latest
			// crash.
			pw = new PrintWriter(new BufferedWriter(new FileWriter(filePath)));
			pw.println(String.valueOf(System.currentTimeMillis()));//记录写入一条时间戳信息
			pw.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
