/*
 * Keeps two process-wide host arrays, default and backup, behind synchronized getters and setters,
 * and can build a host array from the list held by AppConfig. Both arrays start empty and are
 * replaced whole, never edited in place.
 */
package com.dorvinia.cylavik.itnet.util

import com.dorvinia.cylavik.sdk.platformtools.config.AppConfig

object ITAppDnsHttpUtils {
    var BACKUP_HTTP_HOSTS = arrayOf<String>()
    var DEFAULT_HTTP_HOSTS = arrayOf<String>()

    @Synchronized
    fun getBackupHttpHosts(): Array<String>? {
        return BACKUP_HTTP_HOSTS
    }

    @Synchronized
    fun setBackupHttpHosts(hosts: Array<String>?) {
        // A null argument keeps the current array, so the getters never actually return null
        // despite their nullable return type.
        if (hosts == null) return
        BACKUP_HTTP_HOSTS = hosts
    }

    @Synchronized
    fun getDefaultHttpHosts(): Array<String>? {
        return DEFAULT_HTTP_HOSTS
    }

    @Synchronized
    fun setDefaultHttpHosts(hosts: Array<String>?) {
        if (hosts == null) return
        DEFAULT_HTTP_HOSTS = hosts
    }


    /**
     * Returns null when AppConfig has no list, and an empty array for an empty list; this method
     * does not lock.
     */
    fun getHttpAppDnsHostFromAppConfig(): Array<String>? {
        val appdnsHttpList = AppConfig.getInstance().getAppdnsHttpList()
        if (appdnsHttpList != null) {
            return appdnsHttpList.toTypedArray()
        }
        return null
    }


}
