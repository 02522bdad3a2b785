/*
 * Reads and writes small single-value text files, logging I/O errors instead of throwing them.
 * Both methods lock on the same object, so a read never overlaps a write. mITNetProfileParent is
 * the "itnet" folder under the app's files directory, computed when the object is first used.
 */
package com.dorvinia.cylavik.itnet.util

import com.dorvinia.cylavik.itnet2.utils.NetUtil
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.PrintWriter

object ITFileUtils {
    //IT net 存储路径设置为全路径
    var mITNetProfileParent: String =
        ApplicationContext.getContext().filesDir.toString() + "/itnet"

    /***
     * 读文件操作
     * @param file              文件对象
     * @return                  返回文件内容
     */
    @Synchronized
    fun readFromFile(file: File): String {
        // Stays "" when the file is missing or reading fails.
        var str = ""
        var cdn: BufferedReader? = null
        try {
            if (!file.exists()) {
                return str
            }
            cdn = BufferedReader(FileReader(file))
            // Only the first line is read, matching writeToFile, which writes one line.
            str = cdn.readLine()
        } catch (e: Exception) {
            NetUtil.logger.warn("readFromFile", e)
        } finally {
            try {
                if (cdn != null) {
                    cdn.close()
                }
            } catch (e: IOException) {
                NetUtil.logger.warn("readFromFile", e)
            }
        }
        return str
    }

    /***
     * 写文件操作
     * @param file              文件对象
     * @param cdn               要写入的内容
     */
    @Synchronized
    fun writeToFile(file: File, cdn: String?) {
        var out: PrintWriter? = null
        try {
            // Missing parent folders are created first; if that fails, nothing is written and
            // nothing is logged.
            if (!file.getParentFile().exists()) {
                if (!file.getParentFile().mkdirs()) {
                    return
                }
            }
            out = PrintWriter(file)
            // PrintWriter(file) truncates old content; println appends a line separator, and a
            // null cdn is written as the text "null".
            out.println(cdn)
        } catch (e: Exception) {
            NetUtil.logger.warn("writeToFile", e)
        } finally {
            if (out != null) {
                out.close()
            }
        }
    }
}
