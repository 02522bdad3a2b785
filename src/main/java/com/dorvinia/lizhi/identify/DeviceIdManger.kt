/*
 * Produces one device identifier per process, computed once on first use of the object and then
 * persisted to several stores. Lookup starts with a process-shared preference. If that is empty,
 * it tries the app database, Settings.System and a hidden file on external storage. Only when none
 * of these holds an acceptable value does it build a new id from model and serial, the Android id
 * or a random UUID. checkIllegal decides which values are acceptable, and the result is written
 * back so that later lookups find it earlier.
 */
package com.dorvinia.lizhi.identify

import android.os.Environment
import android.provider.Settings
import android.text.TextUtils

import com.dorvinia.cylavik.lzlogan.Logz
import com.dorvinia.cylavik.permission.LzPermission
import com.dorvinia.cylavik.permission.runtime.Permission
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext
import com.dorvinia.cylavik.sdk.platformtools.Util
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession
import com.dorvinia.cylavik.sdk.platformtools.executor.ThreadExecutor
import com.dorvinia.cylavik.sdk.platformtools.sp.ProcessSharedPreferences
import com.dorvinia.cylavik.sdk.platformtools.utils.HexUtils

import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.Locale
import java.util.UUID

 object DeviceIdManger {
    const val tag = "DeviceIdManger"

     /**
      * Evaluated once, on first access to the object. A preference hit skips the other stores and
      * the save to preferences. A newly built id gets the "N_" prefix and is also written to
      * Settings.System. save2Sdcard runs in every case, including when the preference supplied the
      * id.
      */
     val deviceId:String? = run {
         var temp: String? = getDeviceId4ContentProvider()
         Logz.tag(tag).i("getDeviceId4ContentProvider temp = $temp")

         if (TextUtils.isEmpty(temp)) {
             temp = getExistentDeviceId()
             Logz.tag(tag).i("get4Sdcard temp = $temp")
             if (checkIllegal(temp)) {
                 // 2. 如果本地没有
                 temp = "N_" + createNewDeviceId()
                 Logz.tag(tag).i("createNewDeviceId $temp")
                 save2System(temp)
             }

             save2ContentProvider(temp)
         }
         save2Sdcard(temp)

         temp
    }

    /**
     * 获取DeviceId：
     * (1)、本应用DB缓存、（2）、系统数据库缓存、(3)、sd卡缓存
     * @return String
     */
    private fun getExistentDeviceId(): String? {
        //1、本应用DB缓存
        var id = get4AppDb()
        // The first store with an acceptable value wins. The sdcard value is returned unchecked,
        // so the caller still runs checkIllegal on it.
        if (checkValidity(id) == true) {
            return id
        }
        //2、系统数据库缓存
        id = get4System()
        if (checkValidity(id) == true) {
            return id
        }
        //3、sd卡缓存
        return get4Sdcard()
    }

    /**
     * create new deviceId.
     */
    private fun createNewDeviceId(): String {
        val model: String? = Util.getModel()
        val serial = Util.getSerial()
        // Model plus serial is used only when the model has no Chinese characters and the serial
        // passes checkSerial. Spaces are dropped from the model: model "X 10" and serial
        // "ABCDE123" give "X10ABCDE123".
        return if (model != null && !HexUtils.isContainChinese(model) && checkSerial(model, serial)) {
            Logz.i("createNewDeviceId model = $model ,serial = $serial")
            model.replace(" ", "") + serial
        } else {
            val androidId = Util.getAndroidId(ApplicationContext.getContext())
            // The Android id must pass checkIllegal and be longer than 10 characters; otherwise a
            // random UUID prefixed with "UUID" is used.
            if (androidId != null && checkValidity(androidId) && androidId.length > 10) {
                Logz.tag(tag).i("createNewDeviceId android id = $androidId")
                androidId
            } else {
                val uuid = "UUID" + UUID.randomUUID().toString()
                Logz.tag(tag).i("createNewDeviceId uuid = $uuid")
                uuid
            }
        }
    }

    private fun checkValidity(deviceId: String?): Boolean {
        return !checkIllegal(deviceId)
    }

    /**
     * 判断获取到的deviceId是否合法
     */
    internal fun checkIllegal(deviceId: String?): Boolean {
        // Starts as true, so an exception during the checks leaves the id treated as illegal.
        var checkIllegal = true
        try {
            // Rejects empty ids and a fixed list of values, compared ignoring case.
            if (TextUtils.isEmpty(deviceId)
                    || deviceId.equals("UNKNOWN", true)
                    || deviceId.equals("EXCEPTION", true)
                    || deviceId.equals("NOPERMISSION", true)
                    || deviceId.equals("000000000000000", true)
                    || deviceId.equals("020000000000", true)
                    || deviceId.equals("0123456789ABCDEF", true)
                    || deviceId.equals("9774d56d682e549c", true)) {
                checkIllegal = true
            } else if (deviceId.isNullOrEmpty() || checkSame(deviceId)) {
                checkIllegal = true
            } else {
                checkIllegal = false
            }
        } catch (e: Throwable) {
            Logz.i(e.message)
        }
        return checkIllegal
    }

    /**
     * Lower-cases the text and compares every character except ':', '.', '-' and '_' with the
     * first one, returning true only when all match. "AA:aa" gives true and "ab" false. A string
     * made only of those separators leaves same false. The caller passes a non-empty string, since
     * chs[0] would throw on empty input.
     */
    private fun checkSame(text: String): Boolean {
        val chs = text.lowercase(Locale.getDefault()).toCharArray()
        val first = chs[0]
        var same = false
        for (c in chs) when (c) {
            ':', '.', '-', '_' -> Unit
            else -> {
                same = first == c
                if (!same) break
            }
        }
        return same
    }

    /**
     * The serial must itself pass checkIllegal, have at least 5 characters and differ from the
     * model, ignoring case.
     */
    private fun checkSerial(model: String, serial: String): Boolean {
        return checkValidity(serial) && serial.length >= 5 && !serial.equals(model, true)
    }

    private fun getDeviceId4ContentProvider(): String? {
        var deviceId: String? = null
        try {
            // Reads from the process-shared preference file "cylavik_deviceid". Any error is
            // logged and yields null, which sends deviceId on to the other stores.
            val pref = ProcessSharedPreferences(
                    ApplicationContext.getContext(), "cylavik_deviceid")
            deviceId = pref.getString("deviceid", null)
        } catch (e: Throwable) {
            Logz.tag(tag).i("getDeviceId4ContentProvider " + e.message)
        }
        return deviceId
    }

    /**
     * 保存到ContentProvider
     */
    private fun save2ContentProvider(id: String?) {
        try {
            ProcessSharedPreferences(ApplicationContext.getContext(),
                    "cylavik_deviceid").edit().putString("deviceid", id).commit()
            Logz.tag(tag).i("save2ContentProvider id:%s", id)
        } catch (e: Throwable) {
            Logz.tag(tag).i("save2ContentProvider " + e.message)
        }
    }

    /**
     * 从db 获取
     */
    private fun get4AppDb(): String? {
        var deviceId: String? = null
        try {
            // Key 24 of the device session. A missing or non-String value makes the cast throw;
            // the exception is swallowed and null is returned.
            deviceId = LzSession.getDevicesSession()
                    .getValue(24) as String
        } catch (e: Throwable) {
        }

        return deviceId
    }

    /**
     * 保存到系统数据库
     */
    private fun save2System(id: String?) {
        try {
            val application = ApplicationContext.getContext()
            // Writing to Settings.System can throw, for example without permission to write
            // settings; the error is only logged.
            Settings.System.putString(application.contentResolver, "cylavik_device_id", id)
        } catch (e: Throwable) {
            Logz.tag(tag).i(e.message)
        }

    }

    /**
     * 从系统数据库 获取
     */
    private fun get4System(): String? {
        var deviceId: String? = null
        try {
            val application = ApplicationContext.getContext()

            deviceId = Settings.System.getString(application.contentResolver, "cylavik_device_id")
        } catch (e: Throwable) {
            Logz.tag(tag).i(e.message)
        }
        return deviceId
    }

    /**
     * 保存到Sdcard
     */
    private fun save2Sdcard(id: String?) {
        // Runs on the IO executor, so the file may be written after deviceId has already been
        // returned. It writes only when storage permission is granted and the file holds no
        // acceptable id, so an existing valid id is never overwritten.
        ThreadExecutor.IO.execute {
            if (id != null && LzPermission.hasPermissions(ApplicationContext.getContext(),
                    *Permission.Group.STORAGE) && checkIllegal(get4Sdcard())) {
                write2File(id)
                Logz.tag(tag).i("has permission,saveToSdcard id:%s", id)
            }
        }

    }

    internal fun write2File(id: String) {
        // The same ".lz183" file in the external storage root is read by get4Sdcard.
        val file = File(Environment.getExternalStorageDirectory(), ".lz183")
        try {
            if (!file.exists()) {
                file.createNewFile()
            }
            // FileWriter without append truncates the file, so it holds only the new id.
            FileWriter(file).use { writer ->
                writer.write(id)
                writer.flush()
                writer.close()
            }
            Logz.tag(tag).i("write2File")
        } catch (e: Throwable) {
            Logz.tag(tag).i(e.message)
        }

    }

    /**
     * 从SdCard获取
     */
    internal fun get4Sdcard(): String? {
        val file = File(Environment.getExternalStorageDirectory(), ".lz183")
        // A missing file gives null while a read error gives "", and checkIllegal rejects both.
        if (!file.exists()) {
            return null
        }
        return try {
            // Reads at most 256 characters in one call. For an empty file, read returns -1 and
            // String(buff, 0, -1) throws; the catch then returns "".
            FileReader(file).use { reader ->
                val buff = CharArray(256)
                val num = reader.read(buff)
                reader.close()
                String(buff, 0, num)
            }
        } catch (e: Throwable) {
            ""
        }
    }

}
