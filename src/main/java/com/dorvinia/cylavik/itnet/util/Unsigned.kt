package com.dorvinia.cylavik.itnet.util

/**
 * Reads signed wire values as unsigned.
 */
object Unsigned {
    @JvmStatic
    fun toUInt(value: Int): Long = value.toLong() and 0xFFFFFFFFL

    @JvmStatic
    fun toUShort(value: Short): Int = value.toInt() and 0xFFFF
}
