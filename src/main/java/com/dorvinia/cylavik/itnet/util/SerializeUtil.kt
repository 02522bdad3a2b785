/*
 * Turns objects into Java-serialized bytes, stores them as uppercase hex strings in
 * MmkvSharedPreferences stores, and reads them back by decoding the hex and deserializing.
 * saveObject and readObject open a store by name on each call, while the proxy methods and clear
 * share the single store opened on CACHEPROXY. Both save paths encode through bytesToHexString,
 * and both read paths decode through stringToBytes. IO and class-loading failures are caught and
 * printed, and reads then return null.
 */
package com.dorvinia.cylavik.itnet.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.content.SharedPreferences
import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.sdk.platformtools.utils.MmkvSharedPreferences
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StreamCorruptedException

object SerializeUtil {

    const val CACHEPROXY="cache_proxy"
    const val KEY="cache_key"
    const val CACHEENVIRONMENT="cache_environment_"
    const val CACHE_ENVIRONMENT_KEY="cache_environment_key"

    /**
     * Opened once, when SerializeUtil is first used, and shared by saveProxyObject,
     * readProxyObject and clear.
     */
    val mmkv: SharedPreferences=MmkvSharedPreferences.getSharedPreferences(CACHEPROXY,Activity.MODE_PRIVATE)

    /**
     * Clears the KEY entry, then kills the app's own process by its pid.
     */
    fun clearNeedKill(){
        try {
            clear()
            android.os.Process.killProcess(android.os.Process.myPid())
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    /**
     *  保存数据
     */
    fun saveObject(context: Context, name: String, key:String,obj: Any?) {
        try {
            val sp = MmkvSharedPreferences.getSharedPreferences(name, Activity.MODE_PRIVATE)
            val baos = ByteArrayOutputStream()
            val oos = ObjectOutputStream(baos)
            oos.writeObject(obj)
            // The hex form lets binary data sit in a string preference, e.g. bytes {0x0A, 0xFF}
            // are stored as "0AFF".
            sp.edit().putString(key, bytesToHexString(baos.toByteArray())).apply()
            if(key==CACHE_ENVIRONMENT_KEY){
                NetUtil.logger.info("EVENT_NET  save environment data success")
            }else{
                NetUtil.logger.info("EVENT_NET  save object success")
            }
        }catch (e:IOException){
            e.printStackTrace()
        }
    }


    /**
     *  读取缓存数据
     */
    fun readObject(context: Context, name: String, key: String): Any? {
        try {
            val sp = MmkvSharedPreferences.getSharedPreferences(name, Activity.MODE_PRIVATE)
            // A missing key and an empty string both lead to null below.
            var string=sp.getString(key,"")
            if(TextUtils.isEmpty(string)){
                return null
            }
            val bytes= stringToBytes(string!!)
            val bais = ByteArrayInputStream(bytes)
            val ois = ObjectInputStream(bais)
            // Callers must cast the result; a corrupt stream or an unknown class falls through to
            // null.
            return ois.readObject()
        }catch (e: StreamCorruptedException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     *  保存数据
     */
    fun saveProxyObject(key:String,obj: Any?) {
        try {
            val baos = ByteArrayOutputStream()
            val oos = ObjectOutputStream(baos)
            oos.writeObject(obj)
            val result=bytesToHexString(baos.toByteArray())
            mmkv.edit().putString(key, result).apply()
            NetUtil.logger.info("EVENT_NET  save object success,key is $key,content is $result")
        }catch (e:IOException){
            e.printStackTrace()
        }
    }

    /**
     *  读取代理缓存数据
     */
    fun readProxyObject(key: String): Any? {
        try {
            // The default here is null rather than "", but TextUtils.isEmpty treats both alike, so
            // the outcome matches readObject.
            var string=mmkv.getString(key,null)
            NetUtil.logger.info("EVENT_NET  string is $string")
            if(TextUtils.isEmpty(string)){
                return null
            }
            val bytes= stringToBytes(string!!)
            val bais = ByteArrayInputStream(bytes)
            val ois = ObjectInputStream(bais)
            return ois.readObject()
        }catch (e: StreamCorruptedException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 序列化对象
     */
    fun serialize(obj: Any?): ByteArray? {
        // Any exception is swallowed and null returned; a null obj still serializes to a valid
        // stream.
        try {
            val baos = ByteArrayOutputStream()
            val oos = ObjectOutputStream(baos)
            oos.writeObject(obj)
            return baos.toByteArray()
        } catch (e: Exception) {
        }

        return  null
    }

    /**
     * 反序列化对象。
     *
     * @param bytes bytes.
     * @return object.
     */
    fun unserialize(bytes: ByteArray?): Any? {
        // Every exception is swallowed, so null means either a stored null or a failure.
        try {
            val bais = ByteArrayInputStream(bytes)
            val ois = ObjectInputStream(bais)
            return ois.readObject()
        } catch (e: java.lang.Exception) {
        }

        return null
    }

    /**
     * Each byte becomes exactly two uppercase hex digits: -1 masks to 255, giving "ff" and then
     * "FF", while 10 gives "a", padded to "0A". Null input gives null and an empty array gives "".
     */
    fun bytesToHexString(bArray: ByteArray?): String? {
        if (bArray == null) {
            return null
        }
        if (bArray.size == 0) {
            return ""
        }
        // The output is twice the input length; this size is only the starting capacity and the
        // buffer grows as needed.
        val sb = StringBuffer(bArray.size)
        var sTemp: String
        for (b in bArray) {
            sTemp = Integer.toHexString(0xFF and b.toInt())
            if (sTemp.length < 2) {
                sb.append(0)
            }
            sb.append(sTemp.toUpperCase())
        }
        return sb.toString()
    }

    /**
     * 将十六进制字符串解析为字节数组，格式不合法时返回 null
     */
    fun stringToBytes(data: String): ByteArray? {
        var data = data
        // Uppercasing lets lowercase hex decode as well; trim drops leading and trailing
        // characters up to the space character.
        data = data.toUpperCase().trim { it <= ' ' }
        if (data.length % 2 != 0) {
            return null
        }
        var l = data.length / 2
        val r = ByteArray(l)
        var i = 0
        while (i < data.length) {
            var a = data[i].toInt()
            // i sits on the first digit of a pair and ++i moves it to the second, so i/2 below is
            // the pair's index, e.g. i=3 writes r[1].
            var b = data[++i].toInt()
            // Digits map to 0..9 and 'A'..'F' map to 10..15 by subtracting 0x37; any other
            // character makes the whole string invalid.
            if (a in 0x30..0x39)
                a -= 0x30
            else if (a in 0x41..0x46)
                a -= 0x37
            else
                return null
            if (b in 0x30..0x39)
                b -= 0x30
            else if (b in 0x41..0x46)
                b -= 0x37
            else
                return null
            // Example "1F": a=1, b=15, so 1*16+15 = 31.
            r[i / 2] = (a * 16 + b).toByte()
            i++
        }
        return r
    }

    fun clear() {
        try{

            val start = NetUtil.now()
            NetUtil.logger.info ("EVENT_NET  start time is " + start)
            // Writes null under KEY; other keys in the store are left as they are.
            mmkv.edit().putString(SerializeUtil.KEY,null).apply()
            NetUtil.logger.info ("EVENT_NET  cost  time is " + (NetUtil.now() - start))
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
}
