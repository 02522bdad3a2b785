/*
 * Collects device, system, network and app facts as strings or numbers, and adds small helpers for
 * null handling, timing, packet size estimates and permission checks. The getters read Android
 * system services, Build fields, package metadata and Linux pseudo-files under /proc and /sys.
 * When data is missing, denied or unreadable, they mostly return a sentinel string (UNKNOWN,
 * NOPERMISSION, EXCEPTION), a negative number or an empty string instead of throwing. Getters that
 * depend on a permission call checkPermission first. Every member is static, and the only state
 * besides constants is the media broadcast receiver that registerStorage attaches to the
 * application context.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.dorvinia.cylavik.lzlogan.Logz;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("unused")
public class Util {
	/**
	 * Its length of 12, plus five colon separators, gives the 17 characters that getMac keeps from
	 * the eth0 address file.
	 */
	public static final String DEFAULT_MAC = "020000000000";
	public static final String DEFAULT_SERIAL = "0123456789ABCDEF";
	public static final String DEFAULT_ZERO = "000000000000000";
	/**
	 * The getters return these three sentinel values as literal strings in place of a real value,
	 * so callers can compare against these constants.
	 */
	public static final String EXCEPTION = "EXCEPTION";
	public static final String NOPERMISSION = "NOPERMISSION";
	public static final String UNKNOWN = "UNKNOWN";

	/**
	 * Treats null and zero-length strings alike, so callers need no separate null check.
	 */
	public static boolean isEmpty(final String str) {
		return str == null || str.length() <= 0;
	}

	public static boolean isEmpty(final byte[] buf) {
		return buf == null || buf.length <= 0;
	}
	
	/**
	 * Maps a null boxed value to 0, so unboxing cannot throw.
	 */
	public static int intValue(Integer num) {
		if (num == null) {
			return 0;
		}
		return num.intValue();
	}

	/**
	 * Returns -1 for null or non-numeric text. A real input of "-1" returns the same value, so
	 * callers cannot tell the two apart by the result.
	 */
	public static long parseLong(String str) {
		try {
			if (str != null) {
				return Long.parseLong(str);
			}
		} catch (Exception e) {
		}
		return -1;
	}

	/**
	 * Time since boot from elapsedRealtime, which counts deep sleep and does not move when the
	 * wall clock is changed, so intervals built on it are stable.
	 */
	public static long curTimeFromBoot() {
		return SystemClock.elapsedRealtime();
	}

	/**
	 * Expects an earlier value from curTimeFromBoot; mixing in a currentTimeMillis value would
	 * give a meaningless difference.
	 */
	public static long intervalByBoot(final long curTime) {
		return curTimeFromBoot() - curTime;
	}

	public static long curTime() {
		return System.currentTimeMillis();
	}

	/**
	 * Integer division truncates, so 1999 ms past a second boundary still counts as the earlier
	 * second.
	 */
	public static long curTimeInSecond() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Takes a value from curTimeInSecond, not from curTime, because both sides must be in seconds.
	 */
	public static long intervalBySysInSecond(final long curSec) {
		return curTimeInSecond() - curSec;
	}

	/**
	 * Adds 52 for each started 1462-byte chunk, then a fixed 40. For example, 3000 gives
	 * (2999/1462+1)=3 chunks, 3000+156=3156, and then 3196. A packlen of 0 yields one chunk,
	 * because (-1)/1462 truncates to 0.
	 */
	public static int tcpSendPacketRawLen(int packlen) {
		packlen += ((packlen - 1) / 1462 + 1) * 52;
		return packlen + 40;
	}

	/**
	 * Uses the same per-chunk arithmetic as tcpSendPacketRawLen, so for any packlen the two give
	 * equal results.
	 */
	public static int tcpReceivePacketRawLen(int packlen) {
		packlen += ((packlen - 1) / 1462 + 1) * 52;
		return packlen + 40;
	}

	/**
	 * Same chunk overhead, but with a fixed 224 added; 3000 gives 3156+224=3380.
	 */
	public static int httpSendPacketRawLen(int packlen) {
		packlen += ((packlen - 1) / 1462 + 1) * 52;
		return packlen + 224;
	}

	/**
	 * Same chunk overhead, but with a fixed 208 added; 3000 gives 3156+208=3364.
	 */
	public static int httpReceivePacketRawLen(int packlen) {
		packlen += ((packlen - 1) / 1462 + 1) * 52;
		return packlen + 208;
	}

	/**
	 * True only when the storage state is MEDIA_MOUNTED and the root directory exists and is
	 * writable. Any exception is logged through Ln and yields false.
	 */
	public static boolean canWriteExternal() {
		try {
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				return false;
			}
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
			if (file != null) {
				return (file != null && file.exists() && file.canWrite());
			}
		} catch (Exception ex) {
			Ln.e(ex);
		}

		return false;
	}

	/**
	 * Media broadcasts carry a file: URI, so the filter needs the "file" data scheme or none of
	 * these intents would match. The receiver is registered on the application context from
	 * ApplicationContext.
	 */
	public static void registerStorage() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addDataScheme("file");
		ApplicationContext.getContext().registerReceiver(sdcardListener, filter);
	}

	/**
	 * A single static receiver instance is shared by every registerStorage call.
	 */
	private static final BroadcastReceiver sdcardListener = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_MEDIA_MOUNTED.equals(action) || Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
					|| Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
			}
		}
	};

	/**
	 * Whether the sdcard is writable and has more than checksize bytes available
	 */
	public static boolean checkCanSaveSdcard(long checksize) {

		// Checks writability first, so StatFs only runs on a mounted, writable root.
		if (canWriteExternal()) {
			File file = Environment.getExternalStorageDirectory();
			StatFs fs = new StatFs(file.getAbsolutePath());
			long blockSize = fs.getBlockSize();
			long blocks = fs.getAvailableBlocks();
			long dealblocks = checksize;
			// Free space is block size times available blocks, and the test is strict. With
			// 4096-byte blocks and 1000 free blocks (4,096,000 bytes), a checksize of 4,096,000
			// returns false and 4,095,999 returns true.
			if (dealblocks < (blockSize * blocks)) {
				return true;
			}
			;
		}
		return false;
	}

	/**
	 * Tries the Wi-Fi connection info first and falls back to reading the eth0 address file.
	 * Failures end as a sentinel string, and the result is logged before it is returned.
	 */
	public static String getMac(final Context context) {
		String macaddress = "UNKNOWN";
		if (checkPermission(context, android.Manifest.permission.ACCESS_WIFI_STATE)) {
			try {
				WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				if (wifiMan != null) {
					WifiInfo wifiInfo = wifiMan.getConnectionInfo();
					if (wifiInfo != null) {
						macaddress = wifiInfo.getMacAddress();
					}
				}
			} catch (Exception e) {

			}
		} else {
			macaddress = "NOPERMISSION";
		}

		// The fallback runs only when permission is missing or the Wi-Fi value is null or empty.
		// If permission exists but no WifiInfo is available, or the lookup throws, the value is
		// still "UNKNOWN", and that is returned without trying eth0.
		if (macaddress != null && !macaddress.equals("NOPERMISSION") && macaddress.length() > 0) {
			return macaddress;
		}
		// fall back to the eth0 hardware address
		try {
			// The file is read whole in 1024-char chunks before it is trimmed, so trailing
			// newlines do not matter.
			StringBuilder builder = new StringBuilder(100);
			FileReader fileReader = new FileReader("/sys/class/net/eth0/address");

			BufferedReader in = new BufferedReader(fileReader);
			char[] buffer = new char[1024];
			int count = 0;
			while ((count = in.read(buffer)) > 0) {
				String readData = String.valueOf(buffer, 0, count);
				builder.append(readData);
			}
			in.close();
			// length of a colon-separated MAC address
			macaddress = builder.substring(0, DEFAULT_MAC.length() + 5).toUpperCase();
		} catch (Exception e) {
			Ln.e(e);
			// Any failure here becomes "EXCEPTION". That includes a missing file, or content
			// shorter than 17 characters, which makes substring throw.
			macaddress = "EXCEPTION";
		}
		if (macaddress == null) {
			macaddress = "UNKNOWN";
		}
		Logz.i("getMac:%s", macaddress);
		return macaddress;
	}

	/**
	 * Return the Android ID of device.
	 * 
	 * @return Android ID
	 */
	public static String getAndroidId(final Context context) {
		// Gives three outcomes: the real ID, "UNKNOWN" for a null or empty value, or "EXCEPTION"
		// if the settings lookup throws.
		String androidid = null;
		try {
			androidid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (Util.isEmpty(androidid)) {
				androidid = "UNKNOWN";
			}
		} catch (Exception e) {
			androidid = "EXCEPTION";
		}

		if (androidid == null) {
			androidid = "UNKNOWN";
		}
		Logz.i("getAndroidId:%s", androidid);
		return androidid;
	}

	/**
	 * Fills a four-slot array: the first and third space-separated words of /proc/version, then
	 * the SDK level string and the release name from Build.
	 */
	public static String[] getVersion() {
		String tmpStr = "";
		InputStream is = null;
		java.lang.Process process = null;
		try {
			process = Runtime.getRuntime().exec("cat " + "/proc/version");
			// get the output line
			is = process.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr, 8 * 1024);
			String line = "";
			// Lines are joined with no separator, so a multi-line output would run its words
			// together across line breaks.
			while ((line = br.readLine()) != null) {
				tmpStr += line;
			}

		} catch (IOException e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (process != null) {
				process.destroy();
			}
		}
		String[] arrayOfString = new String[4];
		// With "Linux version 4.4.0 ..." the slots become [0]="Linux" and [1]="4.4.0". With fewer
		// than three words, or on a failed read, both slots stay null while slots 2 and 3 are
		// still set.
		if (tmpStr.length() > 0) {
			String[] parts = tmpStr.split(" ");
			if (parts != null && parts.length >= 3) {
				arrayOfString[0] = parts[0];
				arrayOfString[1] = parts[2];
			}
		}
		arrayOfString[2] = Build.VERSION.SDK;
		arrayOfString[3] = Build.VERSION.RELEASE;
		return arrayOfString;
	}

	/**
	 * Returns a three-slot array with MemTotal, MemFree and Inactive, each still holding its unit,
	 * such as "2048000 kB". A slot stays null when its line is not found or the read fails.
	 */
	public static String[] getMemory() {
		FileReader fr = null;
		BufferedReader br = null;
		String tmpStr = "";
		String[] memInfo = new String[3];

		try {
			fr = new FileReader("/proc/meminfo");
			br = new BufferedReader(fr, 8 * 1024);
			String line = "";
			while ((line = br.readLine()) != null) {
				// Each key text is cut off by its own length, which assumes the key starts the
				// line as it does in /proc/meminfo.
				if (line.contains("MemTotal:")) {
					tmpStr = line.substring("MemTotal:".length()).trim();
					memInfo[0] = tmpStr;
				} else if (line.contains("MemFree:")) {
					tmpStr = line.substring("MemFree:".length()).trim();
					memInfo[1] = tmpStr;
				} else if (line.contains("Inactive:")) {
					tmpStr = line.substring("Inactive:".length()).trim();
					memInfo[2] = tmpStr;
				}
			}
			br.close();
		} catch (IOException e) {
		}
		return memInfo;

	}

	// 获取CPU最大频率（单位KHZ）
	// "/system/bin/cat" 命令行
	// "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" 存储最大频率的文件的路径
	public static String getMaxCpuFreq() {
		// Runs cat through ProcessBuilder and reads its output in 24-byte chunks. The trimmed text
		// gets " KHZ" appended, and an IOException gives "N/A KHZ".
		String result = "";
		InputStream is = null;
		try {
			String[] args = { "/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
			ProcessBuilder cmd = new ProcessBuilder(args);
			Process process = cmd.start();
			is = process.getInputStream();
			byte[] re = new byte[24];
			while (is.read(re) != -1) {

				result = result + new String(re);
			}
			is.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			result = "N/A";
		}
		// trim removes the newline that cat prints, so a clean read looks like "1800000 KHZ".
		return result.trim() + " KHZ";
	}

	// 获取CPU最小频率（单位KHZ）
	public static String getMinCpuFreq() {
		// Mirrors getMaxCpuFreq but reads the minimum-frequency file, with the same "N/A KHZ"
		// result on IOException.
		String result = "";
		InputStream is = null;
		try {
			String[] args = { "/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq" };
			ProcessBuilder cmd = new ProcessBuilder(args);
			Process process = cmd.start();
			is = process.getInputStream();
			byte[] re = new byte[24];
			while (is.read(re) != -1) {
				result = result + new String(re);
			}
			is.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			result = "N/A";
		}
		return result.trim() + " KHZ";
	}

	/**
	 * 实时获取CPU当前频率（单位KHZ）
	 */
	public static String getCurCpuFreq() {
		// Starts as "N/A", so if the file cannot be opened or read the result is "N/A KHZ".
		String result = "N/A";
		// 通过读取/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq
		// 文件来获取当前CPU频率:
		FileReader fr = null;
		BufferedReader br = null;
		try {
			// cur CPU freq
			fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
			br = new BufferedReader(fr);
			result = br.readLine().trim();
		} catch (FileNotFoundException e) {
			Ln.e(e, "getCurCpuFreq----exception--");
		} catch (IOException e) {
			Ln.e(e, "getCurCpuFreq----exception--");
		} finally {

			// Both readers are closed in finally, so the file handle is released even when
			// readLine fails.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return result + " KHZ";
	}

	/**
	 * Reads only the first line of /proc/cpuinfo and returns the text after the first colon and
	 * its whitespace. Any failure, including a line without a colon, gives "EXCEPTION".
	 */
	public static String getCpu() {
		String cpu = "UNKNOWN";
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader("/proc/cpuinfo");
			br = new BufferedReader(fr);
			// The split limit of 2 keeps later colons in the value; "model: a:b" yields "a:b".
			cpu = br.readLine().split(":\\s+", 2)[1];
			br.close();
			fr.close();
		} catch (Exception e) {
			cpu = "EXCEPTION";
		} finally {
			try {
				if (br != null) {
					br.close();

				}
				if (fr != null) {
					fr.close();
				}
			} catch (Exception ex) {

			}

		}
		return cpu;
	}

	/**
	 * 获取相机与传感器信息
	 */
	public static String getSensor(Context context) {
		// Builds a four-character code in this order: back camera, front camera, accelerometer,
		// gyroscope. Each camera is Y or N, or X when cameras exist but their facing could not be
		// read. Below SDK 10 it returns an empty string.
		Ln.d("getSensor " + "start");
		StringBuilder builder = new StringBuilder();
		if (Integer.parseInt(Build.VERSION.SDK) < 10) {
			Ln.d("getSensor " + "End");
			return builder.toString();
		}
		String affectBackCameraStr = null;
		String affectFrontCameraStr = null;
		String haveMotionSensorStr = "N";
		String haveOrientationSensorStr = "N";
		Class<?> cameraClass = null;
		Method getNumberOfCamerasMethod = null;
		int numberofCamera = 0;
		try {
			// Camera classes are reached by reflection so that lookup failures only leave the
			// method null instead of failing the whole call. For the static getNumberOfCameras,
			// the invoke target is ignored.
			cameraClass = Class.forName("android.hardware.Camera");
			getNumberOfCamerasMethod = cameraClass.getMethod("getNumberOfCameras");
		} catch (Exception e) {
		}

		// 是否有相机
		if (getNumberOfCamerasMethod != null) {
			try {
				numberofCamera = (Integer) getNumberOfCamerasMethod.invoke(cameraClass);

			} catch (Exception e) {
			}
		}
		// With no cameras reported, including when reflection failed, both camera flags become N.
		if (numberofCamera != 0) {

			affectBackCameraStr = "X";
			affectFrontCameraStr = "X";

			Method getCameraInfoMethod = null;
			Class<?> cameraInfoClass = null;
			Object cameraInfo = null;
			try {
				cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
				cameraInfo = cameraInfoClass.newInstance();
				Method[] methods = cameraClass.getMethods();
				for (int i = 0; i < methods.length; i++) {
					if (methods[i].getName().equals("getCameraInfo")) {
						getCameraInfoMethod = methods[i];
						break;
					}
				}
			} catch (Exception e) {
			}

			Field fieldfacing = null;
			Field fieldFront = null;
			Field fieldBack = null;
			try {
				fieldfacing = cameraInfoClass.getField("facing");
				fieldBack = cameraInfoClass.getField("CAMERA_FACING_BACK");
				fieldFront = cameraInfoClass.getField("CAMERA_FACING_FRONT");
			} catch (Exception e) {

			}

			if (getCameraInfoMethod != null) {
				affectBackCameraStr = "X";
				affectFrontCameraStr = "X";
				// A side that is never matched stays X when there are two or more cameras. For
				// example, two cameras that both face back give "YX". A single camera sets the
				// other side to N, so one back camera gives "YN".
				for (int i = 0; i < numberofCamera; i++) {
					try {

						getCameraInfoMethod.invoke(cameraClass, i, cameraInfo);
						int facing = fieldfacing.getInt(cameraInfo);
						int fieldb = fieldBack.getInt(cameraInfo);
						int fieldf = fieldFront.getInt(cameraInfo);
						if (facing == fieldb) {
							if (numberofCamera == 1) {
								affectFrontCameraStr = "N";
							}
							affectBackCameraStr = "Y";
						} else if (facing == fieldf) {
							if (numberofCamera == 1) {
								affectBackCameraStr = "N";
							}
							affectFrontCameraStr = "Y";
						}
					} catch (Exception e) {
					}

				}
			}
		} else {
			affectBackCameraStr = "N";
			affectFrontCameraStr = "N";
		}

		// 传感器

		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Only the presence of a default sensor of each type matters; the sensors are never
		// registered or read.
		Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			haveMotionSensorStr = "Y";
		}

		Sensor sensor2 = manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		if (sensor2 != null) {
			haveOrientationSensorStr = "Y";
		}

		// With front and back cameras, an accelerometer and no gyroscope, the result is "YYYN".
		builder.append(affectBackCameraStr);
		builder.append(affectFrontCameraStr);
		builder.append(haveMotionSensorStr);
		builder.append(haveOrientationSensorStr);
		Ln.d("getSensor " + "End");
		return builder.toString();
	}

	/**
	 * 读取ram内存大小，返回M为单位
	 */
	public static long getRamSize() {
		// Takes the first line of /proc/meminfo, the total, and converts kB to MB by integer
		// division. "MemTotal: 3809028 kB" gives 3809028/1024 = 3719. An IOException returns -2.
		String path = "/proc/meminfo";
		String firstLine = null;
		long totalRam = 0;
		FileReader fileReader = null;
		BufferedReader localBufferedReader = null;
		try {
			fileReader = new FileReader(path);
			localBufferedReader = new BufferedReader(fileReader, 8192);
			firstLine = localBufferedReader.readLine();

			String[] arrayOfString = firstLine.split(":\\s+", 2);
			if (arrayOfString.length > 0) {
				// Lower-casing before removing "kb" handles the unit in either case before
				// parseLong.
				totalRam = Long.parseLong(arrayOfString[1].toLowerCase().replace("kb", "").trim()) / 1024;
			}
			localBufferedReader.close();
			fileReader.close();
		} catch (IOException e) {
			totalRam = -2;
			Ln.e(e);
		} finally {
			try {
				if (localBufferedReader != null) {
					localBufferedReader.close();
				}
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (IOException e) {
			}

		}
		return totalRam;
	}

	public static long getRomSize() {
		// Uses getBlockCount, the total block count rather than the free count, so this is the
		// data partition's full size in MB. For example, 4096-byte blocks × 6,000,000 blocks =
		// 24,576,000,000 bytes, which /1024/1024 gives 23437. Any exception gives -2.
		long freeRom = 0;
		try {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getBlockCount();
			availableBlocks = availableBlocks * blockSize;
			availableBlocks = availableBlocks / 1024;
			freeRom = availableBlocks / 1024;
		} catch (Exception e) {
			freeRom = -2;
			Ln.e(e);
		}
		return freeRom;
	}

	/**
	 * 是否有某种权限
	 */
	public static boolean checkPermission(final Context context, final String name) {
		// A null context is treated as not granted, so callers such as isWiFiActive can pass a
		// context through without their own null check.
		if (context == null) {
			return false;
		}
		int permission = PermissionChecker.checkSelfPermission(context, name);
		// Any result other than PERMISSION_GRANTED, including the denied codes the support checker
		// can return, counts as false.
		return permission == PackageManager.PERMISSION_GRANTED;
	}

	public static String getModel() {
		// "EXCEPTION" survives only if reading the Build field throws; otherwise Build's own value
		// is returned and logged.
		String str = "EXCEPTION";
		try {
			str = android.os.Build.MODEL;
		} catch (Exception e) {

		}
		Logz.i("getModel:%s", str);
		return str;
	}

	/**
	 * Returns Build.SERIAL as-is, with the same "EXCEPTION" default pattern as getModel, and logs
	 * it.
	 */
	public static String getSerial() {
		String str = "EXCEPTION";
		try {
			str = android.os.Build.SERIAL;
		} catch (Exception e) {

		}
		Logz.i("getSerial:%s", str);
		return str;
	}

	public static String getRelease() {
		String str = "EXCEPTION";
		try {
			str = android.os.Build.VERSION.RELEASE;
		} catch (Exception e) {

		}

		return str;
	}

	/**
	 * Reads the default locale at call time, so a later locale change is reflected on the next
	 * call.
	 */
	public static String getCountry() {
		String str = "EXCEPTION";
		try {
			Locale locale = Locale.getDefault();
			str = locale.getCountry();
		} catch (Exception e) {

		}

		return str;
	}

	public static String getLanguage() {
		String str = "EXCEPTION";
		try {
			Locale locale = Locale.getDefault();
			str = locale.getLanguage();
		} catch (Exception e) {

		}

		return str;
	}

	public static String getSimOperator(final Context context) {
		// "UNKNOWN" means there is no telephony service, and "EXCEPTION" means the operator lookup
		// threw.
		String ret = "UNKNOWN";
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telManager != null) {
			ret = "EXCEPTION";
			try {
				ret = telManager.getSimOperator();
			} catch (Exception e) {

			}

		}
		return ret;
	}

	/**
	 * Returns "NOPERMISSION", "wifi", a mobile subtype name, or "UNKNOWN" for no active network,
	 * another transport, an unlisted subtype, or a missing telephony service.
	 */
	public static String getNetWorkType(final Context context) {
		String ret = "UNKNOWN";
		if (!Util.checkPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
			return "NOPERMISSION";
		}
		// get telephony network info
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// get wifi network info
		ConnectivityManager connectManager = (ConnectivityManager) context
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = null;
		if (connectManager != null) {
			netInfo = connectManager.getActiveNetworkInfo();
		}
		if (netInfo != null) {
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				ret = "wifi";
			} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				// get networktype for mobile
				int type = 0;
				if (telManager != null) {
					type = telManager.getNetworkType();
				} else {
					return ret;
				}
				/*
				 * NETWORK_TYPE_UNKNOWN 0x00000000 NETWORK_TYPE_GPRS
				 * 0x00000001 NETWORK_TYPE_EDGE 0x00000002
				 * NETWORK_TYPE_UMTS 0x00000003 NETWORK_TYPE_CDMA
				 * 0x00000004 NETWORK_TYPE_EVDO_0 0x00000005
				 * NETWORK_TYPE_EVDO_A 0x00000006 NETWORK_TYPE_1xRTT
				 * 0x00000007 NETWORK_TYPE_HSDPA 0x00000008
				 * NETWORK_TYPE_HSUPA 0x00000009 NETWORK_TYPE_HSPA
				 * 0x0000000a NETWORK_TYPE_IDEN 0x0000000b
				 * NETWORK_TYPE_LTE 0x0000000d NETWORK_TYPE_EHRPD
				 * 0x0000000e NETWORK_TYPE_HSPAP 0x0000000f
				 */
				if (type == TelephonyManager.NETWORK_TYPE_CDMA) {
					ret = "CDMA";
				}
				if (type == TelephonyManager.NETWORK_TYPE_EDGE) {
					ret = "EDGE";
				}
				if (type == TelephonyManager.NETWORK_TYPE_EVDO_0) {
					ret = "EVDO_0";
				}
				if (type == TelephonyManager.NETWORK_TYPE_EVDO_A) {
					ret = "EVDO_A";
				}
				if (type == TelephonyManager.NETWORK_TYPE_GPRS) {
					ret = "GPRS";
				}
				if (type == TelephonyManager.NETWORK_TYPE_HSDPA) {
					ret = "HSDPA";
				}
				if (type == TelephonyManager.NETWORK_TYPE_HSPA) {
					ret = "HSPA";
				}
				if (type == TelephonyManager.NETWORK_TYPE_HSUPA) {
					ret = "HSUPA";
				}
				if (type == TelephonyManager.NETWORK_TYPE_UMTS) {
					ret = "UMTS";
				}
				if (type == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
					ret = "UNKNOWN";
				}
				if (type == TelephonyManager.NETWORK_TYPE_1xRTT) {
					ret = "1xRTT";
				}
				if (type == TelephonyManager.NETWORK_TYPE_IDEN) {
					ret = "iDen";
				}
				if (type == TelephonyManager.NETWORK_TYPE_EVDO_B) {
					ret = "EVDO_B";
				}
				// 13, 14 and 15 are compared as literal numbers in the same order as the table
				// above, rather than through named constants.
				if (type == 13) {
					ret = "LTE";
				}
				if (type == 14) {
					ret = "eHRPD";
				}
				if (type == 15) {
					ret = "HSPA+";
				}

			}
		}

		return ret;
	}

	/**
	 * Returns the host address of the first non-loopback address in interface enumeration order.
	 * That can be an IPv6 address despite the variable name. Returns null when nothing qualifies
	 * or the enumeration throws SocketException.
	 */
	public static String getLocalIpAddress() {
		String ipv4;
		try {
			for (Enumeration<NetworkInterface> nilist = NetworkInterface.getNetworkInterfaces(); nilist
					.hasMoreElements();) {
				NetworkInterface ni = nilist.nextElement();
				for (Enumeration<InetAddress> ialist = ni.getInetAddresses(); ialist.hasMoreElements();) {
					InetAddress address = ialist.nextElement();
					if (!address.isLoopbackAddress()) {
						ipv4 = address.getHostAddress();
						return ipv4;
					}
				}
			}
		} catch (SocketException ex) {
			ipv4 = null;
		}
		return null;
	}

	/**
	 * Get brand
	 */
	public static String getBrand() {
		String str = "EXCEPTION";
		try {
			str = android.os.Build.BRAND;
		} catch (Exception e) {
		}
		Logz.i("getBrand:%s", str);
		return str;
	}

	/**
	 * Get App version name
	 */
	public static String getAppVersionName(Context context) {
		// "EXCEPTION" is returned when the package lookup fails.
		PackageManager pm = context.getPackageManager();
		String versionName = "EXCEPTION";
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {

		}
		return versionName;
	}

	/**
	 * True whenever the sensor service exists; no particular sensor is queried.
	 */
	public static boolean isHaveGravity(final Context context) {
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sm != null) {
			return true;
		}
		return false;
	}

	/**
	 * True whenever the location service exists; no provider or its enabled state is checked.
	 */
	public static boolean isHaveGPS(final Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm != null) {
			return true;
		}
		return false;
	}

	public static int getAppVersion(Context context) {
		// -2 marks a failed package lookup, which no real version code is expected to equal.
		int versionCode = -2;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {

		}
		return versionCode;
	}

	/**
	 * Returns a descriptive string, not a parseable value. With 1080x1920 at 480 dpi, w = 1080×0.5
	 * = 540 and rate = 540/480 = 1.125, giving "1080x1920- densityDpi: 480- rate: 1.125".
	 */
	public static String getResolution(Context context) {
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// dpi计算值
		float systemDensity = 0.5f;
		int densityDpi = dm.densityDpi;
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		float w = width * systemDensity;
		float rate = w / densityDpi;
		String p = width + "x" + height + "- densityDpi: " + densityDpi + "- rate: " + rate;
		return p;
	}

	/**
	 * Get phone type
	 */
	public static int getPhoneType(final Context context) {
		// -1 means there is no telephony service and -2 means getPhoneType threw; any other value
		// is the manager's own phone type.
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int type = -1;
		if (telManager != null) {
			type = -2;
			try {
				type = telManager.getPhoneType();
			} catch (Exception e) {

			}
		}
		return type;
	}

	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// When the model already begins with the manufacturer text (case-sensitive), only the
		// model is used so the name is not repeated. A manufacturer "acme" with model "X1" gives
		// "Acme X1".
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Upper-cases only the first character and leaves the rest unchanged; null or empty gives "".
	 */
	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * True when a default Bluetooth adapter exists, whether or not it is enabled.
	 */
	public static boolean isHaveBT() {
		BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
		if (blueadapter != null) {
			return true;
		}
		return false;
	}

	/**
	 * 加上wifi网络在线
	 */
	public static boolean isWiFiActive(final Context context) {
		if (!Util.checkPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
			return false;
		}
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns the "UMS_APPKEY" meta-data string, or "" when the context is null, the key is
	 * absent, or the app has no meta-data bundle; the resulting exception is caught.
	 */
	public static String getAppKey(final Context context) {
		if (context == null) {
			return "";
		}

		PackageManager pm = context.getPackageManager();
		ApplicationInfo appInfo;
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (null != appInfo) {
				String str = appInfo.metaData.getString("UMS_APPKEY");
				if (str != null) {
					return str;
				}
			}
		} catch (Exception e) {

		}
		return "";
	}

	/**
	 * An Activity gives its local class name directly. Any other context falls back to the top
	 * task's short class name, which needs GET_TASKS, and otherwise logs and returns "".
	 */
	public static String getActivityName(final Context context) {
		if (context == null) {
			return "";
		}
		if (context instanceof Activity) {
			return ((Activity) context).getLocalClassName();
		}
		ComponentName componentName = getComponent(context);
		if (componentName != null) {
			return componentName.getShortClassName();
		}
		Ln.e("lost permission android.permission.GET_TASKS");
		return "";
	}

	/**
	 * Asks for one running task only, so the result is that task's top activity. Returns null when
	 * the permission is missing or the list is empty.
	 */
	public static ComponentName getComponent(final Context context) {
		if (Util.checkPermission(context, android.Manifest.permission.GET_TASKS)) {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
			ComponentName cn = null;
			if (runningTasks != null && runningTasks.size() > 0) {
				cn = runningTasks.get(0).topActivity;
				return cn;
			}
			return null;
		}
		return null;
	}

	/**
	 * 在线wifi状态
	 */
	public static boolean isNetworkTypeWifi(final Context context) {
		if (!Util.checkPermission(context, android.Manifest.permission.INTERNET)) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = null;
		if (manager != null) {
			activeNetInfo = manager.getActiveNetworkInfo();
		}

		if (activeNetInfo != null) {
			return (activeNetInfo.isAvailable() && activeNetInfo.getTypeName().equals("WIFI"));
		} else {
			return false;
		}
	}

	/**
	 * 判网络通是否通
	 */
	public static boolean isNetworkAvailable(final Context context) {
		if (!Util.checkPermission(context, android.Manifest.permission.INTERNET)) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = null;
		if (manager != null) {
			activeNetInfo = manager.getActiveNetworkInfo();
		}
		if (activeNetInfo != null) {
			return (activeNetInfo.isAvailable() && activeNetInfo.isConnected());
		} else {
			return false;
		}
	}

	public static String getTime() {
		return getTime(System.currentTimeMillis());
	}

	/**
	 * A new formatter is built on each call, so no instance is shared between threads. It uses the
	 * default time zone with a 24-hour HH field.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTime(long milliseconds) {
		Date date = new Date(milliseconds);
		// 设置日期输出的格式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 格式化输出
		return sdf.format(date);
	}

	public static String getImei(Context context) {

		return "UNKNOWN";
	}

	public static String getImsi(Context context) {

		return "UNKNOWN";
	}

	@SuppressWarnings("deprecation")
	public static boolean isProcessRunning(Context context, String serviceName) {
		return false;
	}

	public static boolean isBackground(Context context) {
		return false;

	}

	/**
	 * Maps null to "" and returns any other string as-is, including an empty one.
	 */
	public static String getString(String str) {
		if (str == null) {
			return "";
		} else {
			return str;
		}
	}
}
